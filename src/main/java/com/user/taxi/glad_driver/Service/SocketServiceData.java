/*
 * Holds state flags that mark which emit or notification is currently being handled, plus a
 * connection flag. It also keeps a list of order IDs whose grab result has not arrived yet. The
 * getters and setters read and write the flags directly. The add, remove and check methods wrap
 * the list.
 */
package com.user.taxi.glad_driver.Service;

import java.util.ArrayList;

public class SocketServiceData {
    /**
     * Every flag starts as false. They are boxed Booleans, so a setter given null stores null, and
     * unboxing that value later throws.
     */
    Boolean isdealingLineUpOrderNotifyEmit=false;
    Boolean isdealingGeneralOrderNotify=false;
    Boolean isdealingclickTakepassenEmit=false;
    Boolean isdealingclickArriveLocationEmit=false;
    Boolean isdealingSendFareEmit=false;
    Boolean isUnstatebleConnection=false;
    /**
     * Created empty in the constructor. It keeps insertion order and allows duplicates.
     */
    ArrayList<String> grabResultNotReceiveOrder;

    public SocketServiceData(){

        grabResultNotReceiveOrder = new ArrayList<>();

    }

    public void setIsdealingLineUpOrderNotify(Boolean isdealingLineUpOrderNotifyEmit) {
        this.isdealingLineUpOrderNotifyEmit = isdealingLineUpOrderNotifyEmit;
    }

    public Boolean getIsdealingLineUpOrderNotify() {
        return isdealingLineUpOrderNotifyEmit;
    }

    public void setIsdealingGeneralOrderNotify(Boolean isdealingGeneralOrderNotify) {
        this.isdealingGeneralOrderNotify = isdealingGeneralOrderNotify;
    }

    public Boolean getIsdealingGeneralOrderNotify() {
        return isdealingGeneralOrderNotify;
    }

    public void setIsdealingclickTakepassenEmit(Boolean isdealingclickTakepassenEmit) {
        this.isdealingclickTakepassenEmit = isdealingclickTakepassenEmit;
    }

    public Boolean getIsdealingclickTakepassenEmit() {
        return isdealingclickTakepassenEmit;
    }

    public void setIsdealingclickArriveLocationEmit(Boolean isdealingclickArriveLocationEmit) {
        this.isdealingclickArriveLocationEmit = isdealingclickArriveLocationEmit;
    }

    public Boolean getIsdealingclickArriveLocationEmit() {
        return isdealingclickArriveLocationEmit;
    }

    public void setIsdealingSendFareEmit(Boolean isdealingSendFareEmit) {
        this.isdealingSendFareEmit = isdealingSendFareEmit;
    }

    public Boolean getIsdealingSendFareEmit() {
        return isdealingSendFareEmit;
    }

    public void setIsUnstatebleConnection(Boolean isUnstatebleConnection) {
        this.isUnstatebleConnection = isUnstatebleConnection;
    }

    public Boolean getIsUnstatebleConnection() {
        return isUnstatebleConnection;
    }

    /**
     * Adds without looking for an existing entry, so an ID added twice needs two removals before
     * the check returns false.
     */
    public void addNotReceiveResultOrder(String orderID){
        grabResultNotReceiveOrder.add(orderID);
    }

    /**
     * Removes only the first entry equal to the ID; an ID that is not in the list is ignored.
     */
    public void removeNotReceiveResultOrder(String orderID){
        grabResultNotReceiveOrder.remove(orderID);
    }

    /**
     * True while at least one copy of the ID remains in the list.
     */
    public boolean checkOrderIsNotReceive(String orderID){

        return grabResultNotReceiveOrder.contains(orderID);

    }


}
