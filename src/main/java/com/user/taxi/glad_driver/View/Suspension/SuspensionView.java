/*
 * Contract a screen implements so suspension handling can drive it: showing alerts and messages,
 * asking for re-login, running work on the UI thread, starting or stopping delayed callbacks,
 * forcing the driver offline, and checking for unfinished orders through a callback at three
 * separate points.
 */
package com.user.taxi.glad_driver.View.Suspension;

import com.user.taxi.glad_driver.View.Callback.DelayCallback;
import com.user.taxi.glad_driver.View.Callback.RunOnUiThreadCallback;
import com.user.taxi.glad_driver.View.CheckHaveUniFinishedOrderCallback;

public interface SuspensionView {
    //弹窗
    void showSuspendAlarm(String infoTitle, String infoMessage
            , String infoAcceptCarOrderText, String infoRefuseCarOrderText);

    //提醒重新登入授权信息
    void ReLoginToUpdateAuthorization();

    void runOnUiThread(RunOnUiThreadCallback runOnUiThreadCallback);

    /**
     * Like the stop and force-line-out triggers, takes a DelayCallback plus a long delay; this
     * interface leaves the unit of delayTime to the implementation.
     */
    void triggerStartSuspendDelay(DelayCallback delayCallback, long delayTime);

    //判斷是否有未完成的接送
    void checkHaveOrdersBeforeInline(CheckHaveUniFinishedOrderCallback
                                             checkHaveUniFinishedOrderCallback);

    void checkHaveOrdersWhenFindNotAlarmSuspend(CheckHaveUniFinishedOrderCallback
                                                        checkHaveUniFinishedOrderCallback);

    //非接案認證階段 顯示相關資訊
    void showNonAuthorize(String instruction);

    void triggerStopSuspendDelay(DelayCallback delayCallback, long delayTime);

    void checkHaveOrdersWhenReceiveSuspend(CheckHaveUniFinishedOrderCallback
                                                   checkHaveUniFinishedOrderCallback);

    void ForceLineOutWhenReachSuspendTime();

    void triggerForceLineOutDelay(DelayCallback delayCallback, long delayTime);
}
