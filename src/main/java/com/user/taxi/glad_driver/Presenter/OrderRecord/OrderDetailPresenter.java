/*
 * Loads the detail of one instant order by id and forwards the outcome to the detail view. The
 * model receives an anonymous callback, and each of its five outcomes (success, error body,
 * timeout, server error, token expiry) calls the matching view setter. The presenter holds no
 * state besides the injected view and model.
 */
package com.user.taxi.glad_driver.Presenter.OrderRecord;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Transaction.OrderDetailCallBack;
import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel;
import com.user.taxi.glad_driver.Bean.InstantOrderDetail;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderDetailView;

public class OrderDetailPresenter {
    private OrderDetailView orderDetailView;
    private TakeOrderModel takeOrderModel;

    public OrderDetailPresenter(OrderDetailView orderDetailView, TakeOrderModel takeOrderModel) {
        this.orderDetailView = orderDetailView;
        this.takeOrderModel = takeOrderModel;
    }

    /**
     * The id is forwarded as is; the result comes back later through the callback, not as a return
     * value.
     */
    public void takeOrderDetail(int orderId) {
        takeOrderModel.trrigerOrderDetail(orderId, new OrderDetailCallBack() {
            @Override
            public void onGetDetailSuccess(InstantOrderDetail instantOrderDetail) {
                orderDetailView.setDetailSuccess(instantOrderDetail);
            }

            @Override
            public void onGetDetailError(ResponseErrorData responseErrorData) {
                orderDetailView.setDetailError(responseErrorData);
            }

            @Override
            public void onTimeOut(String timeOut) {
                orderDetailView.setTimeOut(timeOut);
            }

            @Override
            public void onGetDetailServerError(String serverError) {
                orderDetailView.setDetailServerError(serverError);
            }

            // Token expiry carries no payload, so the view is told only that it happened.
            @Override
            public void onGetDetailTokenExpired() {
                orderDetailView.setDetailTokenExpired();
            }
        });
    }
}
