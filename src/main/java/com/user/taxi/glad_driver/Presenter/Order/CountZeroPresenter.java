/*
 * Sends the driver-count reset request through IDriverCount and only logs whether it succeeded or
 * failed. Nothing is returned or passed to a view, so callers receive no result.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.ApiModel.IDriverCount;
import com.user.taxi.glad_driver.Presenter.DriverZeroActionCallBack;

import timber.log.Timber;

public class CountZeroPresenter {
    private IDriverCount iDriverCount;

    public CountZeroPresenter(IDriverCount iDriverCount) {
        this.iDriverCount = iDriverCount;
    }

    public void countZeroTrigger() {
        iDriverCount.countZeroTrigger(new DriverZeroActionCallBack() {
            @Override
            public void onSuccess() {
                Timber.i("========>訂單歸零成功");
            }

            @Override
            public void onFailure() {
                Timber.i("========>訂單歸零失敗");
            }
        });
    }
}
