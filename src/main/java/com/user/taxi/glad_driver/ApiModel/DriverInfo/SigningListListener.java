/*
 * Outcome callbacks for a paged signing-list request: the parsed list, raw 5xx text, a parsed 4xx
 * or local error, a transport failure, or an expired token.
 */
package com.user.taxi.glad_driver.ApiModel.DriverInfo;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.SigningListClass;

import java.util.ArrayList;

public interface SigningListListener {

    void onSigningSuccess(ArrayList<SigningListClass> signingListClasslist);

    void onSigningListServerError(String errorMessage);

    void onSigningListError(ResponseErrorData responseError);

    void onSigningListFailure();

    void onSigningTokenExpired();



}
