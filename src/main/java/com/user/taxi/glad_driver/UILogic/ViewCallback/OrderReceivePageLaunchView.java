/*
 * Actions the launch presenter asks the page to perform, plus a hook that records each decision.
 */
package com.user.taxi.glad_driver.UILogic.ViewCallback;

public interface OrderReceivePageLaunchView {
    void triggerInline();

    void triggerRemoveShiftIfCloseAppAbnormallyAndRestartOutTime();

    void triggerRemoveShiftIfClosePageNormally();

    void saveBehavior(String s);
}
