/*
 * Routes socket connection events from the socket model to two views that are supplied at
 * registration time rather than in the constructor. registerCloseSocket maps a connect failure to
 * closing the service and an expired token to closing the app. registerServiceConnectedStatus maps
 * connect and disconnect to the matching view calls. Each register method has an unregister
 * counterpart on the model, and the views are held only by the anonymous callbacks, so
 * unregistering is what releases them.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.BroadcastModel.ISocketConnectModel;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.View.Order.ReceiveCloseSocketView;
import com.user.taxi.glad_driver.View.Order.ReceiveSocketConditionView;

public class ReceiveSocketConnectStatusPresenter implements IReceiveSocketConnectStatusPresenter {

    private ISocketConnectModel iSocketConnectModel;

    public ReceiveSocketConnectStatusPresenter(ISocketConnectModel iSocketConnectModel) {
        this.iSocketConnectModel = iSocketConnectModel;
    }

    @Override
    public void registerCloseSocket(ReceiveCloseSocketView receiveCloseSocketView) {
        iSocketConnectModel.registerCloseSocket(new BroadcastModelCallBack.CloseSocket() {
            @Override
            public void onConnectFailure() {
                // A failed connection stops only the service, while the expired-token case below
                // closes the whole app.
                receiveCloseSocketView.closeService();
            }

            @Override
            public void onTokenExpired() {
                receiveCloseSocketView.closeApp();
            }
        });
    }

    @Override
    public void registerServiceConnectedStatus(ReceiveSocketConditionView receiveSocketConditionView) {
        iSocketConnectModel.registerServiceConnectStatus(new BroadcastModelCallBack.SocketConnect() {
            @Override
            public void OnConnect() {
                receiveSocketConditionView.OnSocketConnect();
            }

            @Override
            public void OnDisconnect() {
                receiveSocketConditionView.OnSocketDisconnect();
            }
        });
    }

    @Override
    public void unRegisterServiceConnectedStatus() {
        iSocketConnectModel.unregisterServiceConnectStatus();
    }

    @Override
    public void unRegisterCloseSocket() {
        iSocketConnectModel.unregisterCloseSocket();
    }


}
