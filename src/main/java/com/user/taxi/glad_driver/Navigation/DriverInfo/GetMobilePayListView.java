/*
 * Callback contract for the mobile-pay list screen: GetMobilePayListPresenter calls showLoading
 * when a request starts, then for each result the model reports calls stopLoading followed by the
 * matching outcome method.
 */
package com.user.taxi.glad_driver.Navigation.DriverInfo;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.MobilePayClass;

import java.util.ArrayList;

public interface GetMobilePayListView {
    void showLoading();
    void stopLoading();
    void onMobilePayListSuccess(ArrayList<MobilePayClass> mobilePayList);
    void onMobilePayListError(ResponseErrorData responseErrorData);
    void onMobilePayListServerError(String serverErrorMessage);
    void onMobilePayListFailure();
    void onMobilePayListTokenExpired();
}
