/*
 * View contract for order conditions: success shows a message with an int duration, and the other
 * methods report an expired token, error data, failure or a server code.
 */
package com.user.taxi.glad_driver.View.TakePassenger;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface GetOrderConditionView {
    void getConditionSuccess(String message, int during);

    //Token过期
    void getConditionTokenExpired();

    void getConditionError(ResponseErrorData errorData);

    void getConditionFailure();

    void getConditionServerError(String responseCode);

}
