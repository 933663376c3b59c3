/*
 * Chooses, as the order-receive page starts, whether to go online, remove the shift, or both. It
 * reads the state model and logs each decision through saveBehavior before acting on the view. A
 * cancelled order is checked first, then an abnormal close split by the ten-minute limit; any
 * other case is treated as a normal close.
 */
package com.user.taxi.glad_driver.UILogic.Presenter;

import com.user.taxi.glad_driver.UILogic.Model.PageState.IOrderReceivePageLaunchStateModel;
import com.user.taxi.glad_driver.UILogic.ViewCallback.OrderReceivePageLaunchView;

public class OrderReceivePageLaunchActionsPresenter {
    private final IOrderReceivePageLaunchStateModel launchStateModel;
    private final OrderReceivePageLaunchView pageLaunchView;

    public OrderReceivePageLaunchActionsPresenter(IOrderReceivePageLaunchStateModel launchStateModel, OrderReceivePageLaunchView pageLaunchView) {
        this.launchStateModel = launchStateModel;
        this.pageLaunchView = pageLaunchView;
    }

    public void performLaunchActions() {
        if (launchStateModel.getIsOrderCancelledForOnline()) {
            pageLaunchView.saveBehavior("訂單取消，自動上線");
            pageLaunchView.triggerInline();
            // The cancel flag is cleared only after going online, so the next launch does not take
            // this branch again.
            launchStateModel.resetOrderCancellationStatus();
        } else if (launchStateModel.getIsExceptionClose()) {
            if (launchStateModel.getIsExceptionCloseOutTime()) {
                pageLaunchView.saveBehavior("App 除班-不正常關閉APP: 但超過10分鐘，則不恢復上線畫面，且退班");
                pageLaunchView.triggerRemoveShiftIfCloseAppAbnormallyAndRestartOutTime();
            } else {
                pageLaunchView.saveBehavior("不正常關閉APP: 但未超過10分鐘，則恢復上線畫面");
                pageLaunchView.triggerInline();
            }
        } else {
            pageLaunchView.saveBehavior("App 除班-正常關閉APP: 若有排班則退班");
            pageLaunchView.triggerRemoveShiftIfClosePageNormally();
            // After a normal close the shift is removed first, and the driver goes back online
            // only if the ride has finished.
            if (launchStateModel.getIsFinishRideForOnline()) {
                pageLaunchView.saveBehavior("載客結束，自動上線");
                pageLaunchView.triggerInline();
            }
        }
    }
}
