/*
 * Contract for registering a TakeOrderInArriving callback and later unregistering it with no
 * argument.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;

/**
 * 处理接乘客消息的模块
 */
public interface ITakeOrderBroadcastModel {
    void unregisterTakePassenger();
    void registerTakePassenger(BroadcastModelCallBack.TakeOrderInArriving takeOrderInArriving);
}
