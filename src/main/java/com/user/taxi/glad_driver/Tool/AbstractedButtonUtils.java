/*
 * Exposes the static ButtonUtils.isFastDoubleClick check through the IAbstractedButtonUtils
 * interface.
 */
package com.user.taxi.glad_driver.Tool;

public class AbstractedButtonUtils implements IAbstractedButtonUtils{

    @Override
    public boolean isFastDoubleClick() {
        return ButtonUtils.isFastDoubleClick();
    }
}
