/*
 * Outcomes a GPS upload reports: sent, rejected, failed, server error, expired token.
 */
package com.user.taxi.glad_driver.ApiModel;

public interface SendGpsCallBack {
    void onSent();
    void onSendError();
    void onSendFailure();
    void severDisConnect();
    void onTokenExpired();
}
