/*
 * Hands the reserve list screen its list type.
 */
package com.user.taxi.glad_driver.v2.ui.presentation.navigation_parameter;

public interface IReserveListParameterManager {
    void setReserveListType(Integer reserveListType);
}
