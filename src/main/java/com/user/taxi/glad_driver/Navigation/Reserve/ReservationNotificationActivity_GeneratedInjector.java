/*
 * Hilt entry point, installed in ActivityComponent, through which the component injects a
 * ReservationNotificationActivity.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ReservationNotificationActivity_GeneratedInjector {
  void injectReservationNotificationActivity(ReservationNotificationActivity reservationNotificationActivity);
}
