/*
 * Adapts an Activity and an IOrderReceiveViewController to IOrderReceiveUiOps: the road-hail
 * trigger goes straight to the controller, and runOnUiThread hands work to the activity's UI
 * thread.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.app.Activity;

import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;

public class OrderReceiveUiOps implements IOrderReceiveUiOps {

    private Activity activity;
    private IOrderReceiveViewController viewController;

    public OrderReceiveUiOps(Activity activity, IOrderReceiveViewController viewController) {
        this.activity = activity;
        this.viewController = viewController;
    }

    @Override
    public void triggerRoadHailPassenger() {
        viewController.triggerRoadHailTakePassengerClick();
    }

    @Override
    public void runOnUiThread(Runnable ops) {
        // Runs immediately when already on the UI thread.
        activity.runOnUiThread(ops);
    }
}
