/*
 * Callbacks through which RemarkActivity receives loading progress, the remark list, an empty
 * result, or one of four kinds of failure.
 */
package com.user.taxi.glad_driver.Navigation.Remark;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.ArrayList;

public interface RemarkView {
    void showProgress();

    void hideProgress();

    void showRemark(ArrayList data);

    void showNoData();

    void showFailure(String message);

    void showError(ResponseErrorData error);

    void showServerError(String message);

    void showTokenExpired();
}
