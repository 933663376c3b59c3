package com.user.taxi.glad_driver.PageDataManager;

/**
 * In-memory fields of the pushed message shown by MessageTranslucentActivity. Texts start empty
 * and the reply flag starts false, so the page can read them before anything is set.
 */
public class MessageNotifyDataManager implements IMessageNotifyDataManager {

    private String title = "";
    private String message = "";
    private String messageId = "";
    private Boolean isNeedReply = false;
    private String reference = "";

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void setIsNeedReply(Boolean isReply) {
        this.isNeedReply = isReply;
    }

    @Override
    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    @Override
    public Boolean getIsNeedReply() {
        return isNeedReply;
    }

    @Override
    public String getReference() {
        return reference;
    }
}
