/*
 * Hilt entry point installed in the activity component; its single method fills the @Inject fields
 * of AirportReservationNotificationActivity.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AirportReservationNotificationActivity_GeneratedInjector {
  void injectAirportReservationNotificationActivity(
      AirportReservationNotificationActivity airportReservationNotificationActivity);
}
