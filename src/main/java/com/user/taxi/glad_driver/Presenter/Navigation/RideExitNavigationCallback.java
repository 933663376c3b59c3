/*
 * Two-branch callback for leaving a page, with one action while a ride is in progress and another
 * when none is.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

public interface RideExitNavigationCallback {
    void navigateWhileRiding();
    void navigateWhenNotRiding();
}
