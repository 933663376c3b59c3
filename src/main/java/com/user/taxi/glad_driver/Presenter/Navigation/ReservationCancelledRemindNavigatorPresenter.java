/*
 * Handles leaving the cancelled-reservation reminder page. The inherited ride-state handler
 * receives a two-branch callback. During a ride the page just closes. When not riding, it closes
 * and then opens the assigned reservation list, but only if no alarm is reported as shown.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.Presenter.TakePassenger.ActionBasedOnRideStatePresenter;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.View.Navigation.ReservationCancelledRemindNavigatorView;
import com.user.taxi.glad_driver.View.ReLoginActivity;

public class ReservationCancelledRemindNavigatorPresenter extends ActionBasedOnRideStatePresenter implements IReservationCancelledRemindNavigatorPresenter {

    public ReservationCancelledRemindNavigatorPresenter(DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
        super(driverTakingPassengerTagManager);
    }

    @Override
    public void exitBasedOnRideState(ReservationCancelledRemindNavigatorView view) {
        super.handlePageExitBasedOnRideState(new RideExitNavigationCallback() {
            @Override
            public void navigateWhileRiding() {
                view.closePage();
            }

            @Override
            public void navigateWhenNotRiding() {
                view.closePage();
                // When an alarm is shown, the close still happens and the list navigation is
                // skipped.
                if(!ReLoginActivity.Companion.isAlarmShown()) {
                    view.navigationToAssignedReserveList();
                }
            }
        });
    }
}
