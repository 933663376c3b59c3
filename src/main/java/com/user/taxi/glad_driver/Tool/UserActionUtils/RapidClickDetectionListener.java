/*
 * Lets subclasses handle each click along with a flag saying whether it came within one second of
 * the previous click.
 */
package com.user.taxi.glad_driver.Tool.UserActionUtils;

import android.view.View;

public abstract class RapidClickDetectionListener implements View.OnClickListener {

    private double lastClickTime = 0.00;

    @Override
    public void onClick(View v) {
        onDetectionClick(isFastDoubleClick());
    }

    private boolean isFastDoubleClick() {
        double currentClickTime = System.currentTimeMillis() / 1000.00;

        // The first click is never flagged, because lastClickTime is 0 only before any click; both
        // branches then store the current time.
        if (currentClickTime - lastClickTime < 1.00 && lastClickTime > 0.00) {
            lastClickTime = currentClickTime;
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }

    public abstract void onDetectionClick(boolean isFastDoubleClick);

}
