/*
 * Drives the screen that walks the driver through permission setup. A base information panel gives
 * way to a setting panel, which holds a ViewPager2 of step images, a step title and text, and
 * previous and next controls. initView fills every field from the layout, and each other method
 * dereferences those fields, so initView has to run before any of them. The controller keeps no
 * step state of its own: callers push in the image list, current page, step text and button
 * visibility. Taps and page changes go back out through the listener interfaces, and each click
 * handler only forwards to the listener the caller gave.
 */
package com.user.taxi.glad_driver.ViewController;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.user.taxi.glad_driver.Permission.PermissionActivity;
import com.user.taxi.glad_driver.Permission.PermissionImageAdapter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.ViewModel.Data.PermissionSettingStep;

import java.util.ArrayList;

public class PermissionViewController extends ActivityViewController<PermissionActivity> implements
    IPermissionViewController {

    private ConstraintLayout baseInformationContainer;
    private ConstraintLayout settingInformationContainer;
    private TextView baseInformationMainMessage;

    private TextView stepInformation;
    private Button showSettingInfoBtn;
    private ImageView lastStepBtn;
    private Button lastBigBtn;
    private ImageView nextStepBtn;
    private Button nextBigBtn;

    private TextView processIntroductionTitle;
    private TextView processIntroductionContent;

    private ImageView baseCloseBtn;
    private ImageView introductionCloseBtn;

    private ViewPager2 introductionView;

    public PermissionViewController(PermissionActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        this.baseInformationContainer = getView(R.id.base_information_container);
        this.settingInformationContainer = getView(R.id.setting_information_container);
        this.baseInformationMainMessage = getView(R.id.base_information_main_message);
        // setPaintFlags replaces the whole flag set with just the underline flag, so the main
        // message is drawn underlined.
        this.baseInformationMainMessage.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        this.stepInformation = getView(R.id.step_information);
        this.showSettingInfoBtn = getView(R.id.show_setting_info_btn);

        this.lastStepBtn = getView(R.id.last_step_btn);
        this.lastBigBtn = getView(R.id.last_big_button);
        this.nextStepBtn = getView(R.id.next_step_btn);
        this.nextBigBtn = getView(R.id.next_big_button);

        this.processIntroductionTitle = getView(R.id.process_introduction_title);
        this.processIntroductionContent = getView(R.id.process_introduction_content);
        this.baseCloseBtn = getView(R.id.base_close_btn);
        this.introductionCloseBtn = getView(R.id.introduction_close_btn);
        this.introductionView = getView(R.id.introduction_view);
    }


    @Override
    public void setPermissionImageAdapter(ArrayList<PermissionSettingStep> permissionImage) {
        // Each call builds a fresh adapter around the given list, so pages follow the list's
        // order. The indexes used by setCurrentPage and reported by the page listener are
        // positions in that list.
        introductionView.setAdapter(new PermissionImageAdapter(activity, permissionImage));
    }

    @Override
    public void registerPageSelectedListener(PageSelectedListener pageListener) {
        // Every call adds another callback and none is ever removed, so registering twice reports
        // each page change twice.
        introductionView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                pageListener.onSelected(position);
            }
        });
    }

    @Override
    public void setCurrentPage(int pageOfPermissionImage) {
        // The true argument animates the scroll. The index is a position in the adapter list set
        // earlier, for example 0 for the first step.
        introductionView.setCurrentItem(pageOfPermissionImage, true);
    }

    @Override
    public void replacePageToSettingInfo() {
        // INVISIBLE hides the base container but keeps its layout space. No method here switches
        // back to the base panel.
        baseInformationContainer.setVisibility(View.INVISIBLE);
        settingInformationContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStepInformation(String information) {
        stepInformation.setText(information);
    }

    @Override
    public void setShowSettingInfoClickListener(ShowSettingInfoClickListener showSettingListener) {
        showSettingInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingListener.onClick();
            }
        });
    }

    @Override
    public void showLastStepButton() {
        // The arrow icon and the large button act as one control, so both are always shown or
        // hidden together.
        lastStepBtn.setVisibility(View.VISIBLE);
        lastBigBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLastStepButton() {
        // GONE, unlike INVISIBLE, also removes the space the two buttons took.
        lastStepBtn.setVisibility(View.GONE);
        lastBigBtn.setVisibility(View.GONE);
    }

    @Override
    public void showNextStepButton() {
        nextStepBtn.setVisibility(View.VISIBLE);
        nextBigBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNextStepButton() {
        nextStepBtn.setVisibility(View.GONE);
        nextBigBtn.setVisibility(View.GONE);
    }

    @Override
    public void setStepMessage(int step, String message) {
        // The step number is appended to a fixed prefix, so step 3 ends the title with "3". The
        // message goes into the content view unchanged.
        processIntroductionTitle.setText("開啟位置權限  步驟" + step);
        processIntroductionContent.setText(message);
    }

    @Override
    public void setNextClickListener(ClickListener nextClickListener) {
        // setNextOnClick installs one listener object on both next controls, so tapping either
        // fires the same callback. A later call replaces it on both.
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextClickListener.onClick();
            }
        });
    }

    @Override
    public void setLastClickListener(ClickListener lastClickListener) {
        // Mirrors the next wiring: both previous controls share one listener.
        setLastOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastClickListener.onClick();
            }
        });
    }

    @Override
    public void setBaseCloseClickListener(ClickListener baseCloseClickListener) {
        this.baseCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseCloseClickListener.onClick();
            }
        });
    }

    @Override
    public void setIntroduceCloseClickListener(ClickListener introduceCloseClickListener) {
        this.introductionCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introduceCloseClickListener.onClick();
            }
        });
    }

    /**
     * Setting a listener replaces any earlier one on each view, so only the latest callback stays
     * active.
     */
    private void setNextOnClick(View.OnClickListener listener){
        nextStepBtn.setOnClickListener(listener);
        nextBigBtn.setOnClickListener(listener);
    }

    private void setLastOnClick(View.OnClickListener listener){
        lastStepBtn.setOnClickListener(listener);
        lastBigBtn.setOnClickListener(listener);
    }
}
