/*
 * Integer driver-state codes 0 to 5 and 7, held in non-final public static fields; 6 is absent.
 */
package com.user.taxi.glad_driver.AppParams;

public class DriverStatusParameter {

    public static int OutLine = 0;

    public static int Online = 1;

    public static int TakePassenger = 2;

    public static int PASSENGER_INCAR = 3;

    public static int Status_LineIn = 4;

    public static int LogOut = 5;

    public static int SUSPANSION = 7;

}
