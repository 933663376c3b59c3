/*
 * Getter and setter pairs for one notification message's title, text, id, reference and whether a
 * reply is needed.
 */
package com.user.taxi.glad_driver.PageDataManager;

public interface IMessageNotifyDataManager {
    void setTitle(String title);
    void setMessage(String message);
    void setMessageId(String messageId);
    /**
     * The reply flag is a boxed Boolean, so null is a possible third value.
     */
    void setIsNeedReply(Boolean isReply);
    void setReference(String reference);

    String getTitle();
    String getMessage();
    String getMessageId();
    Boolean getIsNeedReply();
    String getReference();
}
