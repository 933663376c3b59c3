/*
 * Callbacks through which the team contact-info request reports its outcome: the data, an API
 * error, a failure, a server error or an expired token.
 */
package com.user.taxi.glad_driver.Navigation.ConnectCenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.TeamInfoPara;

public interface ConnectCenterView {
    void showCenterInfo(TeamInfoPara teamInfoPara);
    void showError(ResponseErrorData error);
    void showFailure();
    void showServerError(String errorMessage);
    void showTokenExpired();

}
