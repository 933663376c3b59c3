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
        // The listener sits on the whole toolbar, so a tap anywhere on it fires, not only on the
        // navigation icon.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick();
            }
        });
    }
}
