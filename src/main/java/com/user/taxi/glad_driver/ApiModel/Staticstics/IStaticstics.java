/*
 * Contract for starting a statistics request for one year and month.
 */
package com.user.taxi.glad_driver.ApiModel.Staticstics;

public interface IStaticstics {
    void triggerRequest(String year, String month, StaticsticsCallBack staticsticsCallBack);
}
