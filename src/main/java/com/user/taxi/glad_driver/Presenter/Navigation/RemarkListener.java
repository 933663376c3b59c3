/*
 * Callbacks for the remark request: the remark list, showing and hiding progress, no data,
 * failure, an error response, a server error and an expired token.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.ArrayList;

public interface RemarkListener {
   void setShowRemark(ArrayList remark);
   void showProgress();
   void setShowNoData();
   void setHideProgress();
   void onFailure(String error);
   void onError(ResponseErrorData error);
   void onServerError(String serverError);
   void onTokenExpired();
}
