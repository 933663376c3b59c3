/*
 * Outcome callbacks for the driver-info request: the loaded data, a request failure, a server
 * error, an error response, a timeout or an expired token.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.DriverInfoPara;

public interface IDriverInfoListener {
    void setShowDriverInfo(DriverInfoPara driverInfoPara);
    void setOnFailureRequest(String error);
    void setServerError(String error);
    void setError(ResponseErrorData error);
    void setTimeout();
    void setTokenExpired();
}
