/*
 * Declares a single no-argument hook, onTimeOut.
 */
package com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior;

public interface RecordDriverAbnormalCallBack {
    void onTimeOut();
}
