/*
 * Stores the list type through ReserveListActivity's static setter, not on any instance.
 */
package com.user.taxi.glad_driver.v2.ui.presentation.navigation_parameter;

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;

public class ReserveListParameterManager implements IReserveListParameterManager {
    @Override
    public void setReserveListType(Integer reserveListType) {
        ReserveListActivity.setReserveListType(reserveListType);
    }
}
