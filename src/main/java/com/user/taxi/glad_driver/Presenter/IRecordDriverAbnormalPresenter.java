/*
 * Records a driver abnormality for a phone and token. The result goes to the view passed in each
 * call.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.View.SaveDriverBehavior.RecordDriverAbnormalView;

public interface IRecordDriverAbnormalPresenter {
    void recordDriverAbnormal(String driverPhone, String token, RecordDriverAbnormalView callback);
}
