/*
 * Callbacks for an instant order detail request: success carries an InstantOrderDetail, and
 * timeout, expired token, parsed error and server error each have their own method.
 */
package com.user.taxi.glad_driver.ApiModel.Transaction;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.InstantOrderDetail;

public interface OrderDetailCallBack {
    void onGetDetailSuccess(InstantOrderDetail instantOrderDetail);

    void onTimeOut(String message);

    void onGetDetailTokenExpired();

    void onGetDetailError(ResponseErrorData responseErrorData);

    void onGetDetailServerError(String message);
}
