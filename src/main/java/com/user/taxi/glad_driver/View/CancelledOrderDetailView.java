/*
 * Callbacks for loading a cancelled order's details: success delivers an InstantOrderDetail, while
 * timeout, expired token, error data and server error report failures.
 */
package com.user.taxi.glad_driver.View;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.InstantOrderDetail;

public interface CancelledOrderDetailView {
    void getDetailSuccess(InstantOrderDetail orderDetail);

    void getDetailTimeout(String serverError);

    void getDetailTokenExpired();

    void getDetailError(ResponseErrorData responseErrorData);

    void getDetailServerError(String serverError);
}
