/*
 * Turns connection events into feedback the user can see. Network connected and disconnected
 * become fixed toast messages shown through ToastUtil with the stored context. Network status text
 * and system connection states are forwarded to the page's view controller.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

import android.content.Context;

import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;

public class OrderReceiveRemoteConnectionViewHandler implements IOrderReceiveRemoteConnectionViewHandler {
    private Context context;
    private IOrderReceiveViewController viewController;
    public OrderReceiveRemoteConnectionViewHandler(Context context, IOrderReceiveViewController viewController){
        this.context = context;
        this.viewController = viewController;
    }

    @Override
    public void showNetWorkConnected() {
        ToastUtil.makeText(context, "目前有連接網路！");
    }

    @Override
    public void showNetWorkDisconnected() {
        ToastUtil.makeText(context, "目前網路連線已斷線!!");
    }

    @Override
    public void showNetWorkStatus(String netWorkStatus) {
        // The status string is passed through unchanged; its wording is decided by the caller.
        viewController.showNetWorkConnectStatus(netWorkStatus);
    }

    @Override
    public void showSystemConnected() {
        viewController.setSystemConnected();
    }

    @Override
    public void showSystemDisconnected() {
        viewController.setSystemDisconnected();
    }
}
