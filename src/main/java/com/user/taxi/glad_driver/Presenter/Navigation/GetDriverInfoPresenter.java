/*
 * Loads the driver's info and wraps the request in a loading indicator. takeDriverInfo shows the
 * indicator and then gives the model an anonymous listener with six outcomes. Each outcome calls
 * stopLoading before it forwards to the matching view method. The indicator is therefore cleared
 * by whichever outcome the model reports.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.UserInfo.GetDriverInfoModel;
import com.user.taxi.glad_driver.Bean.DriverInfoPara;
import com.user.taxi.glad_driver.Navigation.DriverInfo.GetDriverInfoView;

public class GetDriverInfoPresenter {
    private GetDriverInfoView getDriverInfoView ;
    private GetDriverInfoModel getDriverInfoModel ;

    public GetDriverInfoPresenter(GetDriverInfoView getDriverInfoView, GetDriverInfoModel getDriverInfoModel) {
        this.getDriverInfoView = getDriverInfoView;
        this.getDriverInfoModel = getDriverInfoModel;
    }

    public void takeDriverInfo(String apiPath, String serial_number , String token){
        // The indicator is shown before the request starts. Hiding it depends entirely on the
        // model calling one of the listener methods below.
        getDriverInfoView.showLoading();
        getDriverInfoModel.driverInfo(apiPath, serial_number, token, new IDriverInfoListener() {
            @Override
            public void setShowDriverInfo(DriverInfoPara driverInfoPara) {
                // stopLoading runs before the data is shown, so the indicator is gone by the time
                // the content appears.
                getDriverInfoView.stopLoading();
                getDriverInfoView.showDriverInfo(driverInfoPara);
            }

            @Override
            public void setOnFailureRequest(String s) {
                // A request failure and a server error both carry a string. They go to different
                // view methods, which keeps a failed request distinct from a server-side error.
                getDriverInfoView.stopLoading();
                getDriverInfoView.onFailureDriverInfoRequest(s);
            }

            @Override
            public void setServerError(String s) {
                getDriverInfoView.stopLoading();
                getDriverInfoView.showServerError(s);
            }

            @Override
            public void setError(ResponseErrorData error) {
                getDriverInfoView.stopLoading();
                getDriverInfoView.showError(error);
            }

            @Override
            public void setTimeout() {
                getDriverInfoView.stopLoading();
                // A timeout has its own path with no message, separate from the general request
                // failure.
                getDriverInfoView.showTimeout();
            }

            @Override
            public void setTokenExpired() {
                getDriverInfoView.stopLoading();
                getDriverInfoView.showTokenExpired();
            }
        });
    }
}
