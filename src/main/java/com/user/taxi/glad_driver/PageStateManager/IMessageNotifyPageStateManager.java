/*
 * Holds two flags for a message notification page: whether it was confirmed and whether it was
 * replied to.
 */
package com.user.taxi.glad_driver.PageStateManager;

public interface IMessageNotifyPageStateManager {
    void setIsConfirmed(boolean isConfirmed);
    void setIsReplied(boolean isReplied);

    boolean getIsConfirmed();
    boolean getIsReplied();
}
