/*
 * Starts a road-hail payment transaction for a given price through the model and relays the
 * outcome of that request to the view. createTransaction is the single entry point, and each
 * callback method maps one-to-one onto a view setter, so the presenter keeps no state about the
 * result beyond the view and model stored at construction.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.RoadHailPay;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.RoadHailPayModel.RoadHailCallBack;
import com.user.taxi.glad_driver.ApiModel.RoadHailPayModel.RoadHailPayModel;
import com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayView;

public class RoadHailPayPresenter {
    private RoadHailPayView roadHailPayView;
    private RoadHailPayModel roadHailPayModel;

    public RoadHailPayPresenter(RoadHailPayView roadHailPayView, RoadHailPayModel roadHailPayModel) {
        this.roadHailPayView = roadHailPayView;
        this.roadHailPayModel = roadHailPayModel;
    }

    /**
     * The price goes to triggerRoadHail unchanged, with no range or sign check here; the view
     * learns the outcome only through the callback.
     */
    public void createTransaction(int price) {
        roadHailPayModel.triggerRoadHail(price, new RoadHailCallBack() {
            @Override
            public void onSuccess(String ot_id, int status) {
                roadHailPayView.setSuccess(ot_id, status);
            }

            @Override
            public void onError(ResponseErrorData data) {
                roadHailPayView.setError(data);
            }

            @Override
            public void onServerError(String message) {
                roadHailPayView.setServerError(message);
            }

            @Override
            public void onTimeOut() {
                roadHailPayView.setTimeOut();
            }

            @Override
            public void onTokenExpired() {
                roadHailPayView.setTokenExpired();
            }
        });
    }
}
