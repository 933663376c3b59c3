/*
 * Registers or removes the meter listener, and locks or unlocks whether meter events trigger
 * actions.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.order_receive_sub_logic;

public interface IOrderReceiveMeterNotificationLogicManager {

    /**
     * 根據本地資料判斷是否開通跳錶功能，並登錄、解除註冊功能
     */
    void changeBleMeterNotifyRegistration();

    /**
     * 解除跳錶機相關事件監聽
     */
    void unObserveBleMeterNotification();

    void lockBleMeterNotification();

    void unlockBleMeterNotification();
}
