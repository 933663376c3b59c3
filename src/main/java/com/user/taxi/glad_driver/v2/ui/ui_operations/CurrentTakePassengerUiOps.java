/*
 * Drives the current pick-up screen: a pick-up time label, a drop-off button looked up by id on
 * each call, and a Google map. setMapSyncCallback must run first, because mMap stays null until
 * the fragment's onMapReady hands over the map, and camera updates before that are dropped. Once
 * ready, the map gets the app's style and the my-location layer, but only when a location
 * permission has been granted.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.MapUtils.MapStyle;

public class CurrentTakePassengerUiOps implements ICurrentTakePassengerUiOps{
    private AppCompatActivity activity;
    private GoogleMap mMap;
    private MapStyle mapStyle;

    public CurrentTakePassengerUiOps(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPickUpTimeText(String time) {
        TextView drop_off_time_text = this.activity.findViewById(R.id.pick_up_time_text);
        drop_off_time_text.setText(time);
    }
    @Override
    public void setDropOffClickListener(View.OnClickListener listener){
        Button drop_off_btn = this.activity.findViewById(R.id.drop_off_btn);
        drop_off_btn.setOnClickListener(listener);
    }

    @Override
    public void enableDropOffBtn() {
        Button drop_off_btn = this.activity.findViewById(R.id.drop_off_btn);
        drop_off_btn.setEnabled(true);
    }

    @Override
    public void disableDropOffBtn() {
        Button drop_off_btn = this.activity.findViewById(R.id.drop_off_btn);
        drop_off_btn.setEnabled(false);
    }

    @Override
    public void performDropOffClick() {
        Button drop_off_btn = this.activity.findViewById(R.id.drop_off_btn);
        // The drop-off handler fires only when the button is both enabled and visible, so a
        // programmatic trigger obeys the same gating as a tap.
        if(drop_off_btn.isEnabled() && drop_off_btn.getVisibility()==View.VISIBLE)
            drop_off_btn.performClick();
    }

    @Override
    public void setMapSyncCallback() {
        SupportMapFragment mapFragment = (SupportMapFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.road_hail_page_map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                setUpGoogleMap(googleMap);
            }
        });
    }

    @Override
    public void updateGoogleMapCurrentPosition(String mLatitude,String mLongitude) {
        // Both strings must parse as doubles, since Double.parseDouble throws
        // NumberFormatException otherwise; the new centre is applied at zoom level 16.
        if(mLatitude!=null && mLongitude!=null){
            // move map camera
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(
                    Double.parseDouble(mLatitude),
                    Double.parseDouble(mLongitude)
            ), 16);
            // Before onMapReady has run, mMap is null and the move is skipped, not queued.
            if(mMap!=null){
                mMap.moveCamera(update);
            }
        }
    }

    private void setUpGoogleMap(GoogleMap googleMap) {
        //googleMap can use only after onMapReady
        mMap = googleMap;
        mMap.setOnCameraIdleListener(null);

        // With neither fine nor coarse location permission the method stops here with mMap already
        // set, so camera moves still work but no style or location layer is applied.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // MapStyle is built once and reused if the map becomes ready again.
        if(mapStyle==null){
            mapStyle= new MapStyle(activity);
        }
        mapStyle.setMapStyle(mMap);
        mMap.setMyLocationEnabled(true);
        // The location dot is shown but its recenter button is hidden; camera moves go through
        // updateGoogleMapCurrentPosition.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
    }


}
