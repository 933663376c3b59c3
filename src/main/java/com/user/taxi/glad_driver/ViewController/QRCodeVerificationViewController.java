/*
 * Wires the QR verification screen's toolbar. initView finds the toolbar, and
 * setNavigationClickListener forwards taps on its navigation icon to the caller's listener.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.QRcodeVerificationFragment;

public class QRCodeVerificationViewController extends FragmentViewController<QRcodeVerificationFragment> implements IQRCodeVerificationViewController {

    private Toolbar toolbar;

    public QRCodeVerificationViewController(QRcodeVerificationFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        this.toolbar = getView(R.id.qRcodeVerification_toolbar);
    }

    @Override
    public void setNavigationClickListener(NavigationClickListener clickListener) {
        // The listener sits on the toolbar's navigation icon.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A later call replaces this handler, since the toolbar keeps one navigation click
                // listener.
                clickListener.onClick();
            }
        });
    }
}
