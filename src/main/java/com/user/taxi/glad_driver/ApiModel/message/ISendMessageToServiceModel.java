/*
 * Sends a chat message and reports the outcome through a PostMessageCallBack.
 */
package com.user.taxi.glad_driver.ApiModel.message;

public interface ISendMessageToServiceModel {
    void triggerSendMessage(String message, PostMessageCallBack callBack);
}
