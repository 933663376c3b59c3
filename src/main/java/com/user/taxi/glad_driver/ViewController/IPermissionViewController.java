/*
 * Step-by-step permission guide built around an image pager made from PermissionSettingStep items.
 * Page selection is reported by index and the current page is set by index, with next and last
 * buttons that can be shown or hidden. Step text is set per step, replacePageToSettingInfo
 * switches to a setting info page, and close hooks exist for the base view and the introduce view.
 */
package com.user.taxi.glad_driver.ViewController;

import com.user.taxi.glad_driver.ViewModel.Data.PermissionSettingStep;

import java.util.ArrayList;

public interface IPermissionViewController {
    void registerPageSelectedListener(PageSelectedListener listener);
    void setBaseCloseClickListener(ClickListener listener);
    void setShowSettingInfoClickListener(ShowSettingInfoClickListener listener);
    void setNextClickListener(ClickListener listener);
    void setLastClickListener(ClickListener listener);
    void setPermissionImageAdapter(ArrayList<PermissionSettingStep> permissionSettingSteps);
    void setCurrentPage(int page);
    void setStepInformation(String information);
    void setStepMessage(int currentStep, String message);
    void replacePageToSettingInfo();
    void setIntroduceCloseClickListener(ClickListener listener);
    void showNextStepButton();
    void hideNextStepButton();
    void showLastStepButton();
    void hideLastStepButton();

    interface PageSelectedListener{
        void onSelected(int selectedPosition);
    }

    interface ClickListener{
        void onClick();
    }

    interface ShowSettingInfoClickListener{
        void onClick();
    }
}
