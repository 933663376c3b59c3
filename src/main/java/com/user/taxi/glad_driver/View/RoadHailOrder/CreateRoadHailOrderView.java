/*
 * Reports creating a road-hail order: success passes an int step, and failures pass a message or
 * error data.
 */
package com.user.taxi.glad_driver.View.RoadHailOrder;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface CreateRoadHailOrderView {
    void showFailure(String message);
    void showTokenExpired();
    void showServerError(String message);
    void showError(ResponseErrorData error);
    void showSuccess(int step);
}
