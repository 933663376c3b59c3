package com.user.taxi.glad_driver.PageStateManager;

/**
 * Whether the pushed message on MessageTranslucentActivity has been confirmed and replied to. Both
 * start false.
 */
public class MessageNotifyPageStateManager implements IMessageNotifyPageStateManager {

    private boolean isConfirmed = false;
    private boolean isReplied = false;

    @Override
    public void setIsConfirmed(boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    @Override
    public void setIsReplied(boolean isReplied) {
        this.isReplied = isReplied;
    }

    @Override
    public boolean getIsConfirmed() {
        return isConfirmed;
    }

    @Override
    public boolean getIsReplied() {
        return isReplied;
    }
}
