/*
 * Tells the view when its socket to the server connects or disconnects.
 */
package com.user.taxi.glad_driver.View.Order;

public interface ReceiveSocketConditionView {

    // 當Socket與Server斷線
    void OnSocketDisconnect();


    // 當Socket成功與Server建立連線
    void OnSocketConnect();

}
