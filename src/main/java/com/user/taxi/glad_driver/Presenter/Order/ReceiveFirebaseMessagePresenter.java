/*
 * Subscribes a ReceiveFirebaseMessageView to Firebase notification messages relayed by
 * IBroadcastMode. receiveFirebaseMessageReceiver registers a callback that hands each
 * ServiceMessage straight to the view, and unreceiveFirebaseMessageReceiver removes that
 * registration. Construction, registration and removal are each logged, and the view is fixed at
 * construction.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastModel.IBroadcastMode;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;

import timber.log.Timber;

public class ReceiveFirebaseMessagePresenter {
    private IBroadcastMode iBroadcastMode;
    private ReceiveFirebaseMessageView receiveFirebaseMessageView;

    public ReceiveFirebaseMessagePresenter(IBroadcastMode iBroadcastMode, ReceiveFirebaseMessageView receiveFirebaseMessageView) {
        Timber.i("=====>broadcasrPresenter 實例");
        this.iBroadcastMode = iBroadcastMode;
        this.receiveFirebaseMessageView = receiveFirebaseMessageView;
    }

    public void receiveFirebaseMessageReceiver() {
        Timber.i("=====>broadcasrPresenter 註冊receiveFirebaseMessageReceiver");
        iBroadcastMode.registerFirebaseMessageReceiver(new BroadcastModelCallBack.NotificationCallBack() {
            @Override
            public void notificaitonMessage(ServiceMessage notificationBean) {
                // Each ServiceMessage is passed to the view unchanged, with no filtering in this
                // presenter.
                receiveFirebaseMessageView.onNotificationMessage(notificationBean);
            }
        });
    }

    public void unreceiveFirebaseMessageReceiver() {
        Timber.i("=====>broadcasrPresenter 註銷unreceiveFirebaseMessageReceiver");
        iBroadcastMode.unregisterFirebaseMessageReceive();
    }

}
