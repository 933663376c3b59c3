/*
 * Delivers the result of a news-detail request: the detail data on success, or error data, expired
 * token, server error or failure message.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.NewsDetailPara;

public interface NewsDetailListener {

    void showGetNewsDetailError(ResponseErrorData error);
    void showTokenExpired();
    void showGetNewsDetailServerError(String failureMessage);
    void showFailure(String failureMessage);
    void showNewsDetail(NewsDetailPara newsDetailPara);
}
