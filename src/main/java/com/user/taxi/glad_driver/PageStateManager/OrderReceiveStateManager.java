/*
 * Keeps the order-receiving screen's flags as plain boolean fields, and each field is read and
 * written only through its own getter and setter. A setter overwrites the value with no checks and
 * no effect on other flags, so callers set and clear each flag themselves and the last write wins.
 * Three flags start true: the map is closed, the network is available and the online token is
 * updated. Every other flag starts false.
 */
package com.user.taxi.glad_driver.PageStateManager;

public class OrderReceiveStateManager implements IOrderReceiveStateManager {

    /**
     * These initial values are what the getters return before any setter has run.
     */
    private boolean islineOut = false;
    private boolean isScheduling = false;
    /**
     * Starts true, so getIsCloseMap reports a closed map until setIsCloseMap(false) is called.
     */
    private boolean isCloseMap = true;
    private boolean enterPriceFunctionsIsOpen = false;
    /**
     * Starts true: the network counts as available before setIsNetWorkAvailable is first called.
     */
    private boolean isNetWorkAvailable = true;
    private boolean isCloseInlineClick = false;
    private boolean isGrabProcess = false;
    private boolean isButtonsAroundOrderNotifyLocked = false;
    /**
     * Starts false while isNetWorkAvailable starts true; the two are set separately and neither is
     * derived from the other.
     */
    private boolean isWebSocketConnected = false;
    private boolean isAutoInlineExecuted = false;
    /**
     * Starts true, unlike isTokenExpired, which starts false; the two are separate fields and
     * nothing keeps them consistent.
     */
    private boolean isOnlineTokenUpdated = true;
    private boolean isTokenExpired = false;
    private boolean receivedScheduledOrder = false;
    private boolean isOrderNotifyShown = false;

    @Override
    public void setIsLineOut(boolean islineOut) {
        this.islineOut = islineOut;
    }

    @Override
    public boolean getIsLineOut() {
        return islineOut;
    }

    @Override
    public void setIsScheduling(boolean isScheduling) {
        this.isScheduling = isScheduling;
    }

    @Override
    public boolean getIsScheduling() {
        return this.isScheduling;
    }

    @Override
    public void setIsCloseMap(boolean isCloseMap) {
        this.isCloseMap = isCloseMap;
    }

    @Override
    public boolean getIsCloseMap() {
        return this.isCloseMap;
    }

    /**
     * Writes enterPriceFunctionsIsOpen; the field's word order differs from the method name, but
     * they are the same flag.
     */
    @Override
    public void setIsEnterPriceFunctionsOpen(boolean enterPriceFunctionsIsOpen) {
        this.enterPriceFunctionsIsOpen = enterPriceFunctionsIsOpen;
    }

    @Override
    public boolean getIsEnterPriceFunctionsOpen() {
        return enterPriceFunctionsIsOpen;
    }

    @Override
    public void setIsNetWorkAvailable(boolean isNetWorkAvailable) {
        this.isNetWorkAvailable = isNetWorkAvailable;
    }

    @Override
    public boolean getIsNetWorkAvailable() {
        return this.isNetWorkAvailable;
    }

    @Override
    public void setIsCloseInlineClick(boolean isCloseInlineClick) {
        this.isCloseInlineClick = isCloseInlineClick;
    }

    @Override
    public boolean getIsCloseInlineClick() {
        return this.isCloseInlineClick;
    }

    @Override
    public void setIsGrabProcess(boolean isGrabProcess) {
        this.isGrabProcess = isGrabProcess;
    }

    @Override
    public boolean getIsGrabProcess() {
        return this.isGrabProcess;
    }

    @Override
    public void setIsButtonsAroundOrderNotifyLocked(boolean isButtonsAroundOrderNotifyLocked) {
        this.isButtonsAroundOrderNotifyLocked = isButtonsAroundOrderNotifyLocked;
    }

    @Override
    public boolean getIsButtonsAroundOrderNotifyLocked() {
        return isButtonsAroundOrderNotifyLocked;
    }

    @Override
    public void setIsWebSocketConnected(boolean isWebSocketConnected) {
        this.isWebSocketConnected = isWebSocketConnected;
    }

    @Override
    public boolean getIsWebSocketConnected() {
        return this.isWebSocketConnected;
    }

    @Override
    public void setIsAutoInlineExecuted(boolean isAutoInlineExecuted) {
        this.isAutoInlineExecuted = isAutoInlineExecuted;
    }

    @Override
    public boolean getIsAutoInlineExecuted() {
        return this.isAutoInlineExecuted;
    }

    @Override
    public void setIsOnlineTokenUpdated(boolean isOnlineTokenUpdated) {
        this.isOnlineTokenUpdated = isOnlineTokenUpdated;
    }

    @Override
    public boolean getIsOnlineTokenUpdated() {
        return this.isOnlineTokenUpdated;
    }

    /**
     * The boxed Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException here and the previous value is kept; true or false is stored as given.
     */
    @Override
    public void setTokenExpired(Boolean isTokenExpired){
        this.isTokenExpired = isTokenExpired;
    }

    @Override
    public boolean getTokenExpired() {
        return this.isTokenExpired;
    }

    /**
     * Same unboxing as setTokenExpired: null throws NullPointerException, and
     * receivedScheduledOrder keeps its previous value.
     */
    @Override
    public void setReceivedScheduledOrder(Boolean isReceivedScheduledOrder) {
        this.receivedScheduledOrder = isReceivedScheduledOrder;
    }

    @Override
    public boolean getReceivedScheduledOrder() {
        return this.receivedScheduledOrder;
    }

    @Override
    public void setIsOrderNotifyShown(boolean isOrderNotifyShown) {
        // Overwrites without comparing to the old value, so setting true twice has the same effect
        // as setting it once.
        this.isOrderNotifyShown = isOrderNotifyShown;
    }

    @Override
    public boolean getIsOrderNotifyShown() {
        return isOrderNotifyShown;
    }
}
