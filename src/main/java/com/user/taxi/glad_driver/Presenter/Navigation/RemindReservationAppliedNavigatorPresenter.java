/*
 * Handles leaving the applied-reservation reminder page according to ride state. The inherited
 * handler gets a callback with two branches. While riding, the page only closes. Otherwise it
 * closes and, unless the re-login screen reports an alarm as shown, the assigned reservation list
 * is opened.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.Presenter.TakePassenger.ActionBasedOnRideStatePresenter;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.View.Navigation.RemindReservationAppliedNavigatorView;
import com.user.taxi.glad_driver.View.ReLoginActivity;

public class RemindReservationAppliedNavigatorPresenter extends ActionBasedOnRideStatePresenter implements IRemindReservationAppliedNavigatorPresenter {

    public RemindReservationAppliedNavigatorPresenter(DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
        super(driverTakingPassengerTagManager);
    }

    @Override
    public void exitBasedOnRideState(RemindReservationAppliedNavigatorView view) {
        super.handlePageExitBasedOnRideState(new RideExitNavigationCallback() {
            @Override
            public void navigateWhileRiding() {
                view.closePage();
            }

            @Override
            public void navigateWhenNotRiding() {
                view.closePage();
                // The page closes either way. The assigned list is opened only when
                // ReLoginActivity's companion reports that no alarm is shown.
                if(!ReLoginActivity.Companion.isAlarmShown()) {
                    view.navigationToAssignedReserveList();
                }
            }
        });
    }
}
