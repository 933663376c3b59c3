/*
 * Callback contract for looking up unfinished orders, with one method per outcome: error data, a
 * string map on success, a connection failure, or a server error message.
 */
package com.user.taxi.glad_driver.View.AlarmNonFinish;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface AlarmNonFinishView {

    /***當取得未完成訂單資訊錯誤時***/
    public void onGetInfoErrorView(ResponseErrorData responseErrorData);

    /***當取得未完成訂單資訊成功時***/
    public void onGetInfoSuccessView(HashMap<String, String> responseResult);

    /***當取得未完成訂單時，無法正常連線（如網路異常、後端異常等）***/
    public void onGetInfoFailureView();

    /***當取得未完成訂單時，後端回傳錯誤時***/
    public void onGetInfoServerErrorView(String errorMessage);

    /**
     * Called when the lookup is refused because the login token has expired.
     */
    public void onGetInfoTokenExpired();

}
