/*
 * Declares the state checks the order-receive page reads at launch, plus a reset for the
 * cancelled-order flag.
 */
package com.user.taxi.glad_driver.UILogic.Model.PageState;

public interface IOrderReceivePageLaunchStateModel {
    Boolean getIsOrderCancelledForOnline();
    Boolean getIsExceptionCloseOutTime();
    Boolean getIsFinishRideForOnline();
    void resetOrderCancellationStatus();

    Boolean getIsExceptionClose();
}
