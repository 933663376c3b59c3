/*
 * Callbacks for a signing QR-code request: success passes its data as a raw HashMap, and the other
 * methods report the kind of failure.
 */
package com.user.taxi.glad_driver.View;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface ISigningQrcodeView {
    void onSuccess(HashMap signingQrcodeData);

    void onError(ResponseErrorData responseErrorData);

    void onFailure();

    void onTokenExpired();

    void onServerError(String serverError);

}
