package com.user.taxi.glad_driver.Tool.CellPhoneServiceData;

/**
 * State of the phone's own services that the shift logic needs.
 */
public interface ICellPhoneServiceDataProvider {

    /**
     * True when location is switched on (GPS or network provider).
     */
    boolean gpsIsOpen();
}
