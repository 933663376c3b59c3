/*
 * Builds the exit behaviour for the reservation-application page. exitBasedOnRideState gives the
 * inherited handler a callback with a riding branch and a not-riding branch, and leaves the choice
 * of branch to that handler. While riding, the page only closes. Otherwise it closes and the home
 * screen is opened.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.Presenter.TakePassenger.ActionBasedOnRideStatePresenter;
import com.user.taxi.glad_driver.Tool.IDriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.View.Navigation.ApplyReservationNavigatorView;

public class ApplyReservationNavigatorPresenter extends ActionBasedOnRideStatePresenter implements IApplyReservationNavigatorPresenter {

    public ApplyReservationNavigatorPresenter(IDriverTakingPassengerTagManager iDriverTakingPassengerTagManager) {
        super(iDriverTakingPassengerTagManager);
    }

    @Override
    public void exitBasedOnRideState(ApplyReservationNavigatorView viewCallback) {
        // Both branches close the page first, so the follow-up navigation happens only after the
        // current page is dismissed.
        super.handlePageExitBasedOnRideState(new RideExitNavigationCallback() {
            @Override
            public void navigateWhileRiding() {
                viewCallback.closePage();
            }

            @Override
            public void navigateWhenNotRiding() {
                viewCallback.closePage();
                viewCallback.navigationToHome();
            }
        });
    }
}
