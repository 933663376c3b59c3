/*
 * Asks the model for a payment QR code tied to an order id, a pay id and a parking id, and
 * forwards the outcome to a GetQrcodeView. postPaymentQrcode issues the request, and the anonymous
 * QrcodeCallBack turns each of its five outcomes into the matching view method. The view and model
 * are fixed at construction and never replaced.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.RoadHailPay;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.RoadHailPayModel.QrcodeCallBack;
import com.user.taxi.glad_driver.ApiModel.RoadHailPayModel.RoadHailPayModel;
import com.user.taxi.glad_driver.Navigation.RoadHailPay.GetQrcodeView;

import timber.log.Timber;

public class RoadHailPayQRCodePresenter {
    private RoadHailPayModel roadHailPayModel;
    private GetQrcodeView requestQrcodeView;

    public RoadHailPayQRCodePresenter(GetQrcodeView requestQrcodeView, RoadHailPayModel roadHailPayModel) {
        // Logs whether the view passed in is null, as "true" or "false"; the reference is stored
        // either way.
        Timber.i(String.valueOf(requestQrcodeView == null));
        this.requestQrcodeView = requestQrcodeView;
        this.roadHailPayModel = roadHailPayModel;
    }

    public void postPaymentQrcode(int order_id,String payid,int gladParkingId) {
        roadHailPayModel.triggerPostQrcode(order_id,payid,gladParkingId, new QrcodeCallBack() {
            @Override
            public void onGetQrcodeSuccess(String qrCode) {
                // The QR code string is logged before it is handed to the view.
                Timber.i(qrCode);
                requestQrcodeView.getQrcodeSuccess(qrCode);
            }

            @Override
            public void onGetQrCodeError(ResponseErrorData data) {
                requestQrcodeView.getQrcodeError(data);
            }

            @Override
            public void onGetQrCodeServerError(String message) {
                requestQrcodeView.getQrcodeServerError(message);
            }

            @Override
            public void onGetQrcodeTimeOut() {
                requestQrcodeView.getQrcodeTimeOut();
            }

            @Override
            public void onGetQrCodeTokenExpired() {
                requestQrcodeView.getQrcodeTokenExpired();
            }
        });
    }
}
