/*
 * Connects the grab flow coming from the service to its view by registering one callback object
 * whose four methods each pass their arguments on unchanged. These cover hiding progress, showing
 * the grab dialog with its title, body, topic, order key, call number and timeout, and showing
 * success or failure. unreceiveServicetoGrab removes the registration. The presenter keeps no
 * state beyond the model and the view.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.BroadcastModel.IBroadcastMode;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;

import timber.log.Timber;

public class ReceiveServiceToGrabPresenter {


    private IBroadcastMode iBroadcastMode;
    private ReceiveServiceToGrabView receiveServiceToGrabView;

    public ReceiveServiceToGrabPresenter(IBroadcastMode iBroadcastMode, ReceiveServiceToGrabView receiveServiceToGrabView) {
        Timber.i("=====>broadcasrPresenter 實例");
        this.iBroadcastMode = iBroadcastMode;
        this.receiveServiceToGrabView = receiveServiceToGrabView;
    }


          public void receiveServicetoGrab(){
        iBroadcastMode.registerServicetoGrabReceive(new BroadcastModelCallBack.GetGrabResultCallBack(){
            @Override
            public void onHideProgress() {
                receiveServiceToGrabView.onHideProgress();
            }

            @Override
            public void grabOrderDialog(String title, String body, String topic, String orderKey, String callNumber, int timeOut) {
                // timeOut is passed through untouched, and this presenter neither counts it down
                // nor checks it.
                receiveServiceToGrabView.grabOrderDialog(title,body,topic,orderKey,callNumber,timeOut);
            }

            @Override
            public void onShowGrabSuccess() {
                receiveServiceToGrabView.onShowGrabSuccess();
            }

            @Override
            public void onShowGrabFailure(String title, String body) {
                receiveServiceToGrabView.onShowGrabFailure(title,body);
            }
        });

    }

    public void unreceiveServicetoGrab(){
        Timber.i("=====>broadcasrPresenter 註銷unreceiveServicetoGrab");
        iBroadcastMode.unregisterServicetoGrabReceive();
    }


}
