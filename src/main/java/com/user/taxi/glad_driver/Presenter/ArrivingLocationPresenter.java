/*
 * Connects the arriving-location view to two broadcast models. ITakeOrderBroadcastModel delivers
 * take-passenger order info, and IBroadcastMode delivers grab-order events. Each register method
 * gives its model an anonymous callback that forwards to the view passed in. The matching
 * unregister method asks that same model to detach. The presenter keeps no view field, so the view
 * is held only by the callbacks that the models keep.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.BroadcastModel.IBroadcastMode;
import com.user.taxi.glad_driver.BroadcastModel.ITakeOrderBroadcastModel;
import com.user.taxi.glad_driver.View.ArrivingLocationView;

import java.util.HashMap;

import timber.log.Timber;

public class ArrivingLocationPresenter implements IArrivingLocationPresenter {
    private ITakeOrderBroadcastModel iTakeOrderBroadcastModel;
    private IBroadcastMode iBroadcastMode;

    public ArrivingLocationPresenter(IBroadcastMode iBroadcastMode, ITakeOrderBroadcastModel iTakeOrderBroadcastModel) {
        this.iTakeOrderBroadcastModel = iTakeOrderBroadcastModel;
        this.iBroadcastMode = iBroadcastMode;
    }

    @Override
    public void setRegister(final ArrivingLocationView arrivingLocationView){
        // Order info from the model is passed to the view unchanged.
        iTakeOrderBroadcastModel.registerTakePassenger(new BroadcastModelCallBack.TakeOrderInArriving() {
            @Override
            public void getOrderInfo(HashMap<String, String> orderInfo) {
                arrivingLocationView.getOrderInfo(orderInfo);
            }
        });
    }


    @Override
    public void setUnRegister(){
        iTakeOrderBroadcastModel.unregisterTakePassenger();
    }

    @Override
    public void receiveServicetoGrab(final ArrivingLocationView arrivingLocationView) {
        iBroadcastMode.registerServicetoGrabReceive(new BroadcastModelCallBack.GetGrabResultCallBack() {
            @Override
            public void grabOrderDialog(String ID, String Imageurl,String startlocation,String endlocation, String express_fee,int overtime) {
                arrivingLocationView.grabOrderDialog(ID, Imageurl,startlocation,endlocation, express_fee);
            }
            @Override
            public void onHideProgress() {
                arrivingLocationView.onHideProgress();
            }
            // A successful grab causes no call on the view.
            @Override
            public void onShowGrabSuccess() {

            }
            @Override
            public void onShowGrabFailure(String ID, String Imageurl) {
                arrivingLocationView.onShowGrabFailure(ID);
            }
        });
    }

    @Override
    public void unreceiveServicetoGrab() {
        Timber.i("=====>broadcasrPresenter 註銷unreceiveServicetoGrab");
        iBroadcastMode.unregisterServicetoGrabReceive();
    }

}
