/*
 * Declares one method that returns the app's version as a string.
 */
package com.user.taxi.glad_driver.Tool;

public interface IAbstractedAppInformationUtil {

    String getAppVersion();

}
