/*
 * Binds the information activity's toolbar and tab layout and turns their events into presenter
 * callbacks. Navigation clicks call triggerClose, and selecting a tab passes that tab's label text
 * to onTabChange.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.Information.InformationActivity;

public class InformationViewController extends ActivityViewController<InformationActivity>
        implements IInformationViewController {

    private Toolbar informationToolBar;
    private TabLayout informationTabLayout;

    public InformationViewController(InformationActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        informationToolBar = getView(R.id.introduction_toolbar);
        informationTabLayout = getView(R.id.tabLayout);
    }

    @Override
    public void setInformationPageCloseListener(InformationPageCloseListener listener) {
        informationToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.triggerClose();
            }
        });
    }

    @Override
    public void setTabChangeListener(TabChangeListener listener) {
        // addOnTabSelectedListener accumulates, so each call adds another listener instead of
        // replacing the previous one.
        informationTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CharSequence ch = tab.getText();
                // The cast throws ClassCastException if the tab text is a CharSequence that is not
                // a String, such as a Spanned. A tab with no text passes null on.
                String tabText = (String) ch;
                listener.onTabChange(tabText);
            }

            // Only selection is reported; unselect and reselect are ignored, so tapping the
            // current tab again fires nothing.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
