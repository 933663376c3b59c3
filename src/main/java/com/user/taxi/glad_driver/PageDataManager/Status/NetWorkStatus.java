/*
 * Five network quality levels, each turned into display text by NetWorkStatusDisplayTextConverter.
 */
package com.user.taxi.glad_driver.PageDataManager.Status;

public enum NetWorkStatus {
    NORMAL, // 正常
    UNSTABLE,  // 不穩定
    POOR, // 不佳
    UNAVAILABLE,
    DISCONNECTED
}
