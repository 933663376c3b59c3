/*
 * Callback contract for a paged mobile-pay list request, one method per outcome: the parsed list,
 * raw 5xx text, a 4xx or local error, a transport failure, or an expired token.
 */
package com.user.taxi.glad_driver.ApiModel.DriverInfo;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.MobilePayClass;

import java.util.ArrayList;

public interface MobilePayListener {

    void onMobilePayListSuccess(ArrayList<MobilePayClass> mobilepayclass);

    void onMobilePayListServerError(String errorMessage);

    void onMobilePayListError(ResponseErrorData responseError);

    void onMobilePayListFailure();

    void onMobilePayListTokenExpired();


}
