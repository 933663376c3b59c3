/*
 * Fetches remark data and relays each outcome to the view. takeRemarkData shows progress itself
 * and then passes this presenter to the model as its listener, so the RemarkListener methods here
 * are the model's way back. Each of these methods forwards to one view method. Progress is shown
 * here, but it is hidden only when the model calls setHideProgress.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.TakeRemarkModel;
import com.user.taxi.glad_driver.Navigation.Remark.RemarkView;

import java.util.ArrayList;

public class RemarkPresenter implements RemarkListener {
    private RemarkView remarkView;
    private TakeRemarkModel takeRemarkModel ;

    public RemarkPresenter(RemarkView remarkView, TakeRemarkModel takeRemarkModel) {
        this.remarkView = remarkView;
        this.takeRemarkModel = takeRemarkModel;

    }

    public void takeRemarkData(String serial_number, String token, String api_path){
        // Progress is shown before the request is sent. This class never hides it on its own, so
        // it stays until the model reports setHideProgress.
        showProgress();

        takeRemarkModel.takeRemarkRequest(serial_number,token,api_path,RemarkPresenter.this);
    }

    @Override
    public void setShowRemark(ArrayList remark) {
        // The raw ArrayList is passed on as received, and no element type is enforced here.
        remarkView.showRemark(remark);
    }

    @Override
    public void showProgress() {

        remarkView.showProgress();
    }

    @Override
    public void setShowNoData() {
        remarkView.showNoData();
    }

    @Override
    public void setHideProgress() {
        remarkView.hideProgress();
    }

    @Override
    public void onFailure(String error) {
        remarkView.showFailure(error);
    }

    @Override
    public void onError(ResponseErrorData error) {
        remarkView.showError(error);
    }

    @Override
    public void onServerError(String serverError) {
        remarkView.showServerError(serverError);
    }

    @Override
    public void onTokenExpired() {
        remarkView.showTokenExpired();
    }
}
