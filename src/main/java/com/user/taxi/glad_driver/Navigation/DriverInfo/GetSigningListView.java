/*
 * Callback contract for the signing list screen: GetSigningListPresenter calls showLoading on
 * request, then stopLoading followed by one matching outcome method per reported result.
 */
package com.user.taxi.glad_driver.Navigation.DriverInfo;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.SigningListClass;

import java.util.ArrayList;

public interface GetSigningListView {
    void showLoading();
    void stopLoading();

    void onSigningSuccess(ArrayList<SigningListClass> signingList);
    void onSigningError(ResponseErrorData responseErrorData);
    void onSigningServerError(String serverErrorMessage);
    void onSigningFailure();
    void onSigningTokenExpired();
}
