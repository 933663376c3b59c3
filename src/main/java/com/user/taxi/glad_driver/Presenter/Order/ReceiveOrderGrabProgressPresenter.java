/*
 * Reports how a driver's attempt to grab an order turned out, by listening for order-progress
 * broadcasts and mapping each status to a timeout, failure or success call on the view.
 * registerOrderGrabProgress installs the listener on the broadcast model, and
 * startEmitGrabOrderProgressTimeout arms a one-shot fallback task that runs after 30 seconds. Any
 * progress broadcast cancels that fallback before its status is dispatched.
 * unRegisterOrderGrabProgress cancels the fallback and removes the listener, so it should be
 * paired with each registration.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.BroadcastModel.IBroadcastMode;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderGrabProgressView;

import java.util.Timer;
import java.util.TimerTask;

public class ReceiveOrderGrabProgressPresenter {

    private IBroadcastMode model;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private ReceiveOrderGrabProgressView receiveOrderGrabProgressView;
    /**
     * Holds at most one pending fallback timer and is null when none is armed, so the stop method
     * can be called any number of times.
     */
    private Timer navigationToOrderRecordTimer;

    public ReceiveOrderGrabProgressPresenter(IBroadcastMode model,
                                             SaveDriverInfoInApp saveDriverInfoInApp,
                                             ReceiveOrderGrabProgressView receiveOrderGrabProgressView
                                                   ) {
        this.model = model;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.receiveOrderGrabProgressView = receiveOrderGrabProgressView;
    }

    public void registerOrderGrabProgress() {
        this.model.registerGetOrderProgressReceiver(new BroadcastModelCallBack.GrabOrderProgressListener() {
            @Override
            public void receiveGrabOrderProgress(String orderSerial, String orderStatus, String grabOrderCallNumber) {
                // Cancelling first keeps the caller's fallback task from firing after a real
                // result has already arrived.
                stopEmitGrabOrderProgressTimeout();
                triggerReceivedAction(orderSerial,orderStatus,grabOrderCallNumber);

            }
        });
    }

    public void unRegisterOrderGrabProgress() {
        stopEmitGrabOrderProgressTimeout();
        this.model.unRegisterGetOrderProgressReceiver();
    }

    public void startEmitGrabOrderProgressTimeout(TimerTask navigationToOrderRecordTimerTask) {
        // Cancels any earlier timer first, so a second call replaces the pending fallback instead
        // of adding another one.
        stopEmitGrabOrderProgressTimeout();

        navigationToOrderRecordTimer = new Timer();
        // The caller's task runs once, 30000 ms later, on this Timer's own background thread
        // rather than the UI thread.
        navigationToOrderRecordTimer.schedule(navigationToOrderRecordTimerTask, 30000);
    }

    private void stopEmitGrabOrderProgressTimeout() {
        if (navigationToOrderRecordTimer != null) {
            navigationToOrderRecordTimer.cancel();
            // A cancelled Timer cannot schedule again, so nulling it lets the next start create a
            // fresh one.
            navigationToOrderRecordTimer = null;
        }
    }

    /**
     * Statuses are matched as exact strings, and a status outside the three groups leaves the view
     * untouched.
     */
    private void triggerReceivedAction(String orderSerial, String orderStatus, String grabOrderCallNumber) {
        if(orderStatus.equals("尋車中") || orderStatus.equals("未知狀態")){
            receiveOrderGrabProgressView.showTimeout(orderSerial);
        }
        else if (orderStatus.equals("未有司機接單") || orderStatus.equals("乘客取消")) {
            receiveOrderGrabProgressView.showGrabFailure(orderSerial);
        }
        else if (orderStatus.equals("司機已接單") ||orderStatus.equals("司機已載客") || orderStatus.equals("已到達目的地")) {
            // The order is ours only if it was taken under this driver's call number
            if (saveDriverInfoInApp.getDriverInfo("callNumber").equals(grabOrderCallNumber)) {
                receiveOrderGrabProgressView.showGrabSuccess(orderSerial);
            } else {
                // A taken order with another driver's call number means this driver lost the grab.
                receiveOrderGrabProgressView.showGrabFailure(orderSerial);
            }
        }
    }



}
