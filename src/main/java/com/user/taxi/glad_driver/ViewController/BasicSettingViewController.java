/*
 * Fills the four text fields of the basic-settings fragment. initView binds them once through the
 * inherited getView, and each setter writes one string into one field.
 */
package com.user.taxi.glad_driver.ViewController;

import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.Information.Fragments.BasicSettingFragment;

public class BasicSettingViewController extends FragmentViewController<BasicSettingFragment> implements IBasicSettingViewController {
    TextView driverNameText;
    TextView accountText;
    TextView teamNameText;
    TextView serviceText;
    public BasicSettingViewController(BasicSettingFragment fragment){
        super(fragment);
    }

    @Override
    protected void initView() {
        driverNameText = getView(R.id.drivername_textView);
        accountText = getView(R.id.account_textView);
        teamNameText = getView(R.id.teamname_textView);
        serviceText = getView(R.id.service_textView);
    }

    /**
     * Each setter replaces the whole text of its field and relies on initView having already bound
     * that view.
     */
    @Override
    public void setDriverNameText(String text) {
        driverNameText.setText(text);
    }

    @Override
    public void setAccountText(String text) {
        accountText.setText(text);
    }

    @Override
    public void setTeamNameText(String text) {
        teamNameText.setText(text);
    }

    @Override
    public void setServiceText(String text) {
        serviceText.setText(text);
    }
}
