/*
 * Callbacks through which the center-info request reports the loaded data, a server error, an
 * error response, lost connectivity or an expired token.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.TeamInfoPara;

public interface IConnectCenter {
    void setShowCenterInfo(TeamInfoPara teamInfoPara);
    void setServerDisconnect(String s);
    void setError(ResponseErrorData error);
    void setInternetDisconnect();
    void setCenterInfoTokenExpired();

}
