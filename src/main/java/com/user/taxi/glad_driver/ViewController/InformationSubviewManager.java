/*
 * Swaps fragments in the information screen's container by page title. The constructor wires one
 * TransAction and one FragmentViewImp to the activity's support FragmentManager and to the
 * introduction_container id. switchPage then hands each matching title and a new fragment to
 * FragmentViewImp.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.Information.Fragments.BasicSettingFragment;
import com.user.taxi.glad_driver.View.Information.Fragments.FragmentViewImp;
import com.user.taxi.glad_driver.View.Information.Fragments.SettingFragment;
import com.user.taxi.glad_driver.View.Information.Fragments.StatisticsFragment;
import com.user.taxi.glad_driver.View.Information.Fragments.TransAction;

public class InformationSubviewManager implements IInformationSubviewManager {

    TransAction fragmenttransAction = new TransAction();

    FragmentViewImp fragmentView = new FragmentViewImp();

    public InformationSubviewManager(Activity activity) {
        // The cast throws ClassCastException unless the passed activity is a FragmentActivity.
        initComponent((FragmentActivity) activity);
    }


    private void initComponent(FragmentActivity activity) {
        fragmenttransAction.setfragmentManager(activity.getSupportFragmentManager());
        fragmentView.setfragmentManager(activity.getSupportFragmentManager());
        fragmentView.settransAction(fragmenttransAction);
        fragmentView.setContainer(R.id.introduction_container);
    }

    @Override
    public void switchPage(String pagename) {
        // Matches exact title strings only; any other name falls through and changes nothing, and
        // a null name throws NullPointerException. Each match builds a fresh fragment instance.
        switch (pagename) {
            case "功能設定":
                fragmentView.switchFragment(pagename, new SettingFragment());
                break;
            case "月統計表":
                fragmentView.switchFragment(pagename, new StatisticsFragment());
                break;
            case "基本設定":
                fragmentView.switchFragment(pagename, new BasicSettingFragment());
                break;
        }
    }
}
