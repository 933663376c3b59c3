/*
 * Callbacks through which a shift removal request reports its outcome: success with the shift
 * name, error text, timeout, server error, expired token or no stored shift name.
 */
package com.user.taxi.glad_driver.ApiModel.ScheduleModel;

/**
 * onRemoveShiftProcessEnd follows every outcome, an already-expired token included.
 */
public interface RemoveShiftCallback {

      void serverError(String responseData);
      void onRemoveShift(String result,String shiftName);
      void onRemoveShiftError(String message);
      void onRemoveShiftProcessEnd();
      void onRemoveTimeOut();
      void onShiftNameNotFound();
      void onRemoveShiftTokenExpired();
}
