/*
 * Callbacks through which a driver-info request reports loading start and stop, the DriverInfoPara
 * result, and separately a failed request, an error response, token expiry, a server error and a
 * timeout.
 */
package com.user.taxi.glad_driver.Navigation.DriverInfo;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.DriverInfoPara;

public interface GetDriverInfoView {
    // 表示正在加载数据，可以显示进度条等
    void showLoading();

    // 表示数据加载完成，隐藏进度条等
    void stopLoading();

    // 请求司机信息失败
    void onFailureDriverInfoRequest( String message);

    // 返回司机信息
    void showDriverInfo(DriverInfoPara driverInfo);

    // 显示错误信息
    void showError(ResponseErrorData responseErrorData);

    // 显示 Token 已过期的处理结果
    void showTokenExpired();

    // 显示服务器错误信息
    void showServerError(String serverErrorMessage);

    // 显示请求超时的错误信息
    void showTimeout();

}
