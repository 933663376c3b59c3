/*
 * Has two entry points: one reads team, account and token from storage, the other takes them
 * directly; both report through DriverZeroActionCallBack.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.Presenter.DriverZeroActionCallBack;

public interface IDriverCount {

    void countZeroTrigger(DriverZeroActionCallBack driverZeroActionCallBack);
    void deductCountToZero(final String teamCode, final String account, final String token, DriverZeroActionCallBack driverZeroActionCallBack);
}
