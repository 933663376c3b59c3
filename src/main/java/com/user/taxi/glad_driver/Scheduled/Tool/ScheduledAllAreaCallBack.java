/*
 * Callback for loading all schedule-area counts: success delivers a ShiftAreaCountPara list; the
 * others report token expiry, errors, a timeout or no scheduled data.
 */
package com.user.taxi.glad_driver.Scheduled.Tool;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ShiftAreaCountPara;

import java.util.ArrayList;

public interface ScheduledAllAreaCallBack {
    void setSuccessTakeData(ArrayList<ShiftAreaCountPara> shiftAreaCountPara);
    void setTokenExpired();
    void setError(ResponseErrorData data);
    void setServerError(String errorMessage);
    void setSchedualAllAreaTimeOut();
    void setNonScheduledData();
}
