/*
 * Fetches center info and relays the result to the view. takeConnectCenterInfo passes the request
 * parameters, with this presenter as the listener, to the model. The model reports back through
 * the IConnectCenter methods, and each of them forwards to exactly one view method. Apart from the
 * view and model supplied at construction, no state is kept.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.UserInfo.CenterInfoModel;
import com.user.taxi.glad_driver.Bean.TeamInfoPara;
import com.user.taxi.glad_driver.Navigation.ConnectCenter.ConnectCenterView;

public class ConnectCenterPresenter implements IConnectCenter {
    private ConnectCenterView connectCenterView ;
    private CenterInfoModel centerInfoModel ;

    public ConnectCenterPresenter(ConnectCenterView connectCenterView, CenterInfoModel centerInfoModel) {
        this.connectCenterView = connectCenterView;
        this.centerInfoModel = centerInfoModel;
    }

    /**
     * The presenter hands itself to the model as the callback, so the results arrive through the
     * set methods below. No loading indicator is shown for this request.
     */
    public void takeConnectCenterInfo(String api_path,String serial_number ,String token){
        this.centerInfoModel.centerInfo(api_path,serial_number,token,this);
    }

    @Override
    public void setShowCenterInfo(TeamInfoPara teamInfoPara) {
        connectCenterView.showCenterInfo(teamInfoPara);
    }

    @Override
    public void setServerDisconnect(String s) {
        connectCenterView.showServerError(s);
    }

    @Override
    public void setError(ResponseErrorData error) {
        connectCenterView.showError(error);
    }

    @Override
    public void setInternetDisconnect() {
        // A lost connection maps to showFailure, which takes no message, unlike the server and
        // response errors.
        connectCenterView.showFailure();
    }

    @Override
    public void setCenterInfoTokenExpired() {
        connectCenterView.showTokenExpired();
    }
}
