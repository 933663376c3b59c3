/*
 * Stores and reads one persistent shift-retention flag.
 */
package com.user.taxi.glad_driver.Respository.Local;

public interface ISaveRecordInApp {

    void putIsRemainNotRemoveShift(boolean isRemainNotRemoveShift);
    boolean getIsRemainNotRemoveShift();
}
