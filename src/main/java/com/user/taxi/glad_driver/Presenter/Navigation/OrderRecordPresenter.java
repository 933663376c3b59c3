/*
 * Loads one page of the driver's order records and relays the outcome to the view. takeOrderListV2
 * gives the model the query parameters and an anonymous listener whose six methods each call one
 * view method. No loading state or list is held here, so any merging of pages happens outside this
 * class.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordView;

import java.util.List;
import java.util.Map;

public class OrderRecordPresenter {
    private OrderRecordView orderRecordView ;
    private TakeOrderModel takeOrderModel ;

    public OrderRecordPresenter(OrderRecordView orderRecordView, TakeOrderModel takeOrderModel) {
        this.orderRecordView = orderRecordView;
        this.takeOrderModel = takeOrderModel;
    }

    /**
     * today, offset and display are passed to the model unchanged. No paging arithmetic or range
     * checking is done in this method.
     */
    public void takeOrderListV2(String serial_number, String token, String today , int offset, int display) {
        takeOrderModel.takeOrderV2Request(serial_number, token, today, offset ,display, new OrderRecordListener() {
            @Override
            public void setNewOrderList(List<Map<String, Object>> orderList) {
                // A loaded list and the no-orders case arrive through separate callbacks, which
                // lets the view show an empty state rather than render an empty list.
                orderRecordView.showNewOrderList(orderList);
            }

            @Override
            public void setEmptyOrderList() {
                 orderRecordView.showEmptyOderList();
            }

            @Override
            public void getOrderListFaliure(String error) {
                // Each error kind is forwarded to its own view method without translation, so
                // presenting the error is left to the view.
                orderRecordView.getOderListFaliure(error);
            }

            @Override
            public void getOrderListError(ResponseErrorData error) {
                orderRecordView.getOderListError(error);
            }

            @Override
            public void getOrderListServerError(String error) {
                 orderRecordView.getOrderListServerError(error);
            }

            @Override
            public void getOrderListTokenExpired() {
                 orderRecordView.getOrderListTokenExpired();
            }
        });
    }
}
