/*
 * Contract for a holder of independent boolean flags on the order-receiving screen: line-out,
 * scheduling, map, enter-price functions, network and WebSocket status, inline clicks, grabbing,
 * notify-button locking, auto-inline, token state and scheduled orders. Each flag has one setter
 * and one getter.
 */
package com.user.taxi.glad_driver.PageStateManager;

public interface IOrderReceiveStateManager {

    // Line out
    void setIsLineOut(boolean islineOut);
    boolean getIsLineOut();

    // isScheduling
    void setIsScheduling(boolean isScheduling);
    boolean getIsScheduling();

    // map
    void setIsCloseMap(boolean isCloseMap);
    boolean getIsCloseMap();

    // enter price
    void setIsEnterPriceFunctionsOpen(boolean enterPriceFunctionsIsOpen);
    boolean getIsEnterPriceFunctionsOpen();

    // net work
    void setIsNetWorkAvailable(boolean isNetWorkAvailable);
    boolean getIsNetWorkAvailable();


    void setIsCloseInlineClick(boolean isCloseInlineClick);
    boolean getIsCloseInlineClick();

    void setIsGrabProcess(boolean isGrabProcess);
    boolean getIsGrabProcess();

    void setIsButtonsAroundOrderNotifyLocked(boolean isButtonsAroundOrderNotifyLocked);
    boolean getIsButtonsAroundOrderNotifyLocked();

    void setIsWebSocketConnected(boolean isWebSocketConnected);
    boolean getIsWebSocketConnected();

    void setIsAutoInlineExecuted(boolean isAutoInlineExecuted);
    boolean getIsAutoInlineExecuted();

    void setIsOnlineTokenUpdated(boolean isOnlineTokenUpdated);
    boolean getIsOnlineTokenUpdated();

    /**
     * The setter takes a boxed Boolean but the getter returns a primitive, so an implementation
     * that unboxes it fails on null.
     */
    void setTokenExpired(Boolean isTokenExpired);
    boolean getTokenExpired();

    /**
     * Same boxed-in, primitive-out pairing as setTokenExpired.
     */
    void setReceivedScheduledOrder(Boolean isReceivedScheduledOrder);
    boolean getReceivedScheduledOrder();

    void setIsOrderNotifyShown(boolean isOrderNotifyShown);
    boolean getIsOrderNotifyShown();


}
