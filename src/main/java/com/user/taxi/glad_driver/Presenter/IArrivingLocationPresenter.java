/*
 * Presenter contract for the arriving-location screen, with paired register and unregister calls
 * for take-passenger orders and grab-order results.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.View.ArrivingLocationView;

public interface IArrivingLocationPresenter {
    void setRegister(ArrivingLocationView arrivingLocationView);
    void setUnRegister();
    void receiveServicetoGrab(ArrivingLocationView arrivingLocationView);
    void unreceiveServicetoGrab();
}
