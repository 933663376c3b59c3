/*
 * Declares one boolean check, isFastDoubleClick, for implementers to provide.
 */
package com.user.taxi.glad_driver.Tool;

public interface IAbstractedButtonUtils {

    boolean isFastDoubleClick();

}
