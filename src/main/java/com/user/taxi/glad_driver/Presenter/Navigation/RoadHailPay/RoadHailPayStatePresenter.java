/*
 * Queries the payment state of an order and relays the answer to a QrcodeView. checkState sends
 * the order id and pay id to the model. The PaymentCallBack then tells apart a finished payment,
 * an unfinished one, a failed one, an error body, a server error message, a timeout and an expired
 * token, and calls one view method for each. No state is kept beyond the two collaborators
 * injected at construction.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.RoadHailPay;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.RoadHailPayModel.PaymentCallBack;
import com.user.taxi.glad_driver.ApiModel.RoadHailPayModel.RoadHailPayModel;
import com.user.taxi.glad_driver.Navigation.Qrcode.QrcodeView;

public class RoadHailPayStatePresenter {
    private QrcodeView qrcodeView;
    private RoadHailPayModel roadHailPayModel;

    public RoadHailPayStatePresenter(QrcodeView qrcodeView, RoadHailPayModel roadHailPayModel) {
        this.qrcodeView = qrcodeView;
        this.roadHailPayModel = roadHailPayModel;
    }

    public void checkState(int order_id,String payid) {
        roadHailPayModel.triggerCheckState(order_id,payid, new PaymentCallBack() {
            @Override
            public void onPaySuccess(int order_id,String payid) {
                // These order_id and payid are the callback's own parameters and shadow the ones
                // given to checkState, so the view receives the values as reported by the model.
                qrcodeView.paySuccess(order_id,payid);
            }

            @Override
            public void onPayNonFinish(String response) {
                qrcodeView.payNonFinish(response);
            }

            @Override
            public void onPaymentFailure(String response) {
                qrcodeView.payNonFailure(response);
            }

            @Override
            public void onPaymentError(ResponseErrorData data) {
                qrcodeView.payError(data);
            }

            @Override
            public void onPaymentServerError(String message) {
                qrcodeView.payServerError(message);
            }

            @Override
            public void onTimeOut() {
                qrcodeView.internetTimeOut();
            }

            @Override
            public void onTokenExpired() {
                qrcodeView.payTokenExpired();
            }
        });
    }
}
