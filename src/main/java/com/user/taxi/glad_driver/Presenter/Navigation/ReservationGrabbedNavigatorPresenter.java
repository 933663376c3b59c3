/*
 * Handles leaving the grabbed-reservation page using the inherited ride-state handler. While
 * riding, the page only closes. When not riding, it closes and always opens the assigned
 * reservation list. Unlike the reminder presenters, there is no alarm check here.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.Presenter.TakePassenger.ActionBasedOnRideStatePresenter;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.View.Navigation.ReservationGrabbedNavigatorView;

public class ReservationGrabbedNavigatorPresenter extends ActionBasedOnRideStatePresenter implements IReservationGrabbedNavigatorPresenter {

    public ReservationGrabbedNavigatorPresenter(DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
        super(driverTakingPassengerTagManager);
    }

    @Override
    public void exitBasedOnRideState(ReservationGrabbedNavigatorView viewCallback) {
        super.handlePageExitBasedOnRideState(new RideExitNavigationCallback() {
            @Override
            public void navigateWhileRiding() {
                viewCallback.closePage();
            }

            @Override
            public void navigateWhenNotRiding() {
                viewCallback.closePage();
                // No alarm condition guards this navigation, so it follows every not-riding exit.
                viewCallback.navigationToAssignedReserveList();
            }
        });
    }
}
