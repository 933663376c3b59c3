/*
 * Callbacks for fetching scheduled counts per shift area: a list of ShiftAreaCountPara on success,
 * setNonSheduledData when there is none, and separate server, timeout, token and error-data
 * failures.
 */
package com.user.taxi.glad_driver.View.Order;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ShiftAreaCountPara;

import java.util.ArrayList;

public interface GetScheduledAllAreaView {
    void showServerError(String message);
    void showScheduledAllAreaTimeOut();
    void showTokenExpired();
    void showError(ResponseErrorData error);
    void setScheduledCount(ArrayList<ShiftAreaCountPara> getScheduledCount);
    void setNonSheduledData();

}
