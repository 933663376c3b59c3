/*
 * Outcome callbacks for creating a signing record: new sign id, parsed error, raw 5xx text,
 * transport failure message, or expired token.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface CreateSigningListener {
    void onCreateSuccess(String orderId);

    void onCreateError(ResponseErrorData responseError);

    void onCreateServerError(String errorMessage);

    void onCreateFailure(String errorMessage);

    void onCreateTokenExpired ();

}
