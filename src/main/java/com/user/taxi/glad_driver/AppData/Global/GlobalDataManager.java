/*
 * Exposes one shared TakePassengerEnterpriseData in a public static field that all callers read
 * and overwrite.
 */
package com.user.taxi.glad_driver.AppData.Global;

public class GlobalDataManager {

    // ------------------
    // GlobalData Item
    // ------------------

    /** 於同業端叫單功能 Data **/
    public static TakePassengerEnterpriseData takePassengerEnterpriseData = new TakePassengerEnterpriseData();

}
