/*
 * Bridges a paged mobile-pay list request from the model to the view. requestMobilePayList shows
 * the loading indicator, passes token, role and page to MobilePayModel.takeMobilePayList along
 * with an anonymous MobilePayListener. Each of the five listener outcomes first stops the loading
 * indicator and then forwards its payload unchanged to the matching GetMobilePayListView method.
 * Both collaborators arrive through the constructor and are held for the presenter's lifetime; the
 * presenter keeps no other state.
 */
package com.user.taxi.glad_driver.Navigation.DriverInfo;

import com.user.taxi.glad_driver.ApiModel.DriverInfo.MobilePayListener;
import com.user.taxi.glad_driver.ApiModel.DriverInfo.MobilePayModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.MobilePayClass;

import java.util.ArrayList;

public class GetMobilePayListPresenter {

    private GetMobilePayListView getMobilePayListView;
    private MobilePayModel mobilePayModel;

    public GetMobilePayListPresenter(GetMobilePayListView getMobilePayListView , MobilePayModel mobilePayModel){
        this.getMobilePayListView = getMobilePayListView;
        this.mobilePayModel = mobilePayModel;
    }

    /**
     * Whichever outcome the model reports, stopLoading runs before the result callback, so a view
     * that opens a dialog or navigates in that callback does so with the indicator already hidden;
     * if the model never calls back, the indicator stays shown.
     */
    public void requestMobilePayList(String token, String role, int page){
        getMobilePayListView.showLoading();
        mobilePayModel.takeMobilePayList(token, role, page, new MobilePayListener() {
            @Override
            public void onMobilePayListSuccess(ArrayList<MobilePayClass> mobilePayClassArrayList) {
                getMobilePayListView.stopLoading();
                getMobilePayListView.onMobilePayListSuccess(mobilePayClassArrayList);
            }

            @Override
            public void onMobilePayListError(ResponseErrorData responseErrorData) {
                getMobilePayListView.stopLoading();
                getMobilePayListView.onMobilePayListError(responseErrorData);
            }

            @Override
            public void onMobilePayListServerError(String serverErrorMessage) {
                getMobilePayListView.stopLoading();
                getMobilePayListView.onMobilePayListServerError(serverErrorMessage);
            }

            @Override
            public void onMobilePayListFailure() {
                getMobilePayListView.stopLoading();
                getMobilePayListView.onMobilePayListFailure();
            }

            @Override
            public void onMobilePayListTokenExpired() {
                getMobilePayListView.stopLoading();
                getMobilePayListView.onMobilePayListTokenExpired();
            }
        });
    }
}
