/*
 * Builds the server endpoint URLs used by the driver app from the base URL in BuildConfig. Each
 * field is a base URL plus a fixed path, and many end in "?account=" so that the caller appends
 * the account value. The getter methods append the user ID and then "&teamcode=" plus the code.
 * Values are joined exactly as given, with no URL encoding.
 */
package com.user.taxi.glad_driver.InternetConnect;

import com.user.taxi.glad_driver.BuildConfig;

public class UrlManage {

    public String IP = BuildConfig.API_URL;
    public String LongTermCareIP = BuildConfig.LongTermCare_API_URL;
    /**
     * Base URL with a trailing slash and no API path.
     */
    public String socketConnect = IP+"/";


    public String DriverLogin = IP+"/app/api/driverlogin";
    /**
     * Drivercount and Teaminfo have no getter, so the caller appends the query value directly
     * after the trailing "=".
     */
    public String Drivercount = IP+"/app/api/drivercount/?account=";
    public String DriverInfo = IP+"/app/api/driverinfo/?account=";

    public String DriverEvalution = IP+"/app/api/driverevaluation/?account=";

    public String DriverOrderInfo = IP+"/app/api/driverorderinfo/?account=";
    public String Teaminfo = IP+"/app/api/teaminfo/?teamcode=";

    public String DriverModifyPassword = IP+"/app/api/driverpassword/?account=";
    public String DriverModifyPhoto = IP+"/app/api/driverphoto/?account=";

    /**
     * Both fields hold the same path, so the request they make differs only by the HTTP method the
     * caller uses.
     */
    public String DriverforgetpasswordMessagePOST = IP+"/app/api/driverforgetpassword";
    public String DriverforgetpasswordPUT = IP+"/app/api/driverforgetpassword";

    public String checkVersionGET = IP+"/app/api/driverappversion";

    /**
     * Holds the same string as DriverModifyPhoto.
     */
    public String driverphotoPut = IP+"/app/api/driverphoto/?account=";

    public String getdriverNews = IP+"/app/api/drivernewslist/";


    public String getDriverLogin() {
        return DriverLogin;
    }

    public String getDriverInfo(String userID,String Code) {
        // Example: getDriverInfo("A1","T9") returns
        // IP+"/app/api/driverinfo/?account=A1&teamcode=T9". A null argument becomes the text
        // "null" in the URL.
        return DriverInfo+userID+"&teamcode="+Code;
    }

    public String getDriverEvalution(String userID,String Code) {
        return DriverEvalution+userID+"&teamcode="+Code;
    }

    public String getDriverOrderInfo(String userID,String Code) {
        return DriverOrderInfo+userID+"&teamcode="+Code;
    }

    public String getDriverModifyPhoto(String userID,String Code) {
        return DriverModifyPhoto+userID+"&teamcode="+Code;
    }

    public String getDriverModifyPassword(String userID,String Code) {
        return DriverModifyPassword+userID+"&teamcode="+Code;
    }

}
