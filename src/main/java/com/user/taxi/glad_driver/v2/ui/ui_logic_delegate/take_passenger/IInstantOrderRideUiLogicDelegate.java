/*
 * Declares the Android activity lifecycle, back-press, options-menu and map-ready hooks that a
 * screen forwards to its logic delegate, with a boxed Boolean menu result.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.maps.GoogleMap;

public interface IInstantOrderRideUiLogicDelegate {

    void onCreate(Bundle savedInstanceState);

    void onStop();

    void onPause();

    void onDestroy();

    void onBackPressed();

    Boolean onOptionsItemSelected(MenuItem item);

    void onMapReady(GoogleMap googleMap);


}
