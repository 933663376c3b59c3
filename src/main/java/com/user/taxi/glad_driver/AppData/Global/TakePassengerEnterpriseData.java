/*
 * Stores four text values for a peer-enterprise passenger pickup: a type, pickup and drop-off
 * locations and a fare. Values are set through put methods and read through matching getters.
 * Every field starts as an empty string, and clearSettings returns all four to empty. Getters
 * therefore return null only if a put method was given null.
 */
package com.user.taxi.glad_driver.AppData.Global;

public class TakePassengerEnterpriseData {


    //ex:免付費,自費...等
    private String takePassengerType  = "";
    // 同業上下車地點
    private String onLocation = "";
    private String offLocation  = "";
    // 車資
    private String enterpriceFare  = "";

    public void putTakePassengerType(String takePassengerType){
        this.takePassengerType = takePassengerType;
    }

    public void putEnterpriceOnLocation(String onLocation){
        this.onLocation = onLocation;
    }

    public void putEnterpriceOffLocation(String offLocation){
        this.offLocation = offLocation;
    }

    public void putEnterpriceFare(String enterpriceFare){ this.enterpriceFare = enterpriceFare; }

    public String getTakePassengerType(){ return takePassengerType;}

    public String getEnterpriceOnLocation(){ return onLocation;}

    public String getEnterpriceOffLocation(){return  offLocation;}

    public String getEnterpriceFare(){ return enterpriceFare;}

    // 清空資料
    public void clearSettings(){
        takePassengerType = "";
        onLocation = "";
        offLocation  = "";
        enterpriceFare  = "";
    }

}
