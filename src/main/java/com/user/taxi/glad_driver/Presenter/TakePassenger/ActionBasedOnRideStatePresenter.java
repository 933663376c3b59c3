/*
 * Picks where the screen goes on exit from the driver's ride state. The navigation choice comes
 * from the state manager supplied to the constructor.
 */
package com.user.taxi.glad_driver.Presenter.TakePassenger;

import com.user.taxi.glad_driver.Presenter.Navigation.RideExitNavigationCallback;
import com.user.taxi.glad_driver.Tool.IDriverTakingPassengerTagManager;

public class ActionBasedOnRideStatePresenter {

    /*the reference of the model that contain the logic of the app.*/
    private IDriverTakingPassengerTagManager rideStateManager;

    public ActionBasedOnRideStatePresenter(IDriverTakingPassengerTagManager rideStateManager){
        this.rideStateManager = rideStateManager;
    }

    /**
     * The riding branch is taken when either check is true. Because || short-circuits,
     * checkIsTakingRoadPayPassenger is called only when checkIsTakingPassenger returns false.
     */
    public void handlePageExitBasedOnRideState(RideExitNavigationCallback rideExitNavigationCallback) {
        if (rideStateManager.checkIsTakingPassenger() || rideStateManager.checkIsTakingRoadPayPassenger()) {
            rideExitNavigationCallback.navigateWhileRiding();
        } else {
            rideExitNavigationCallback.navigateWhenNotRiding();
        }
    }
}
