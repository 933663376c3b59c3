/*
 * Shares one instance that chooses a location provider, delivers the last known fix and then
 * subscribes to updates, passing each Location to onLocationChangeListener. Construction through
 * getInstance starts all of this work. removeLocationUpdatesListener stops the updates and clears
 * the instance, so the next getInstance starts over. When neither GPS nor network is enabled, the
 * listener is asked to open settings through settingGPS and nothing is registered.
 */
package com.user.taxi.glad_driver.Tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.List;

import timber.log.Timber;

public class LocationUtils {
    private Context mContext;
    private LocationManager locationManager;
    private Location location;
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile LocationUtils uniqueInstance;
    private onLocationChangeListener listener;

    private LocationUtils(Context mContext, onLocationChangeListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        getLocation(listener);
    }

    /**
     * The context and listener of the first call are kept. Later calls get the same instance, and
     * their arguments are ignored until removeLocationUpdatesListener clears it.
     */
    public static LocationUtils getInstance(Context mContext, onLocationChangeListener listener) {
        if (uniqueInstance == null) {
            synchronized (LocationUtils.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LocationUtils(mContext, listener);
                }
            }
        }
        return uniqueInstance;
    }

    private void getLocation(onLocationChangeListener listener) {
        //取得系統定位服務
        locationManager = (LocationManager) mContext.getSystemService(
                Context.LOCATION_SERVICE);
        // Only providers the user has enabled are listed.
        List<String> providers = locationManager.getProviders(true);
        for(String e:providers){
            Timber.i(e);
        }
        String locationProvider=null;
        // GPS is chosen over network when both are enabled.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是 GPS
            locationProvider = LocationManager.GPS_PROVIDER;
            Timber.e("=====GPS_PROVIDER=====");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是 Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
            Timber.e("=====NETWORK_PROVIDER=====");
        } else {
            Timber.e("=====NO_PROVIDER=====");
            Timber.e(String.valueOf(providers.contains(LocationManager.NETWORK_PROVIDER)));
            listener.settingGPS();
            return;
        }

        // Without fine or coarse location permission the method returns silently. No updates are
        // requested and the listener is not called.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last cached fix is delivered at once. If there is none, the network fallback is
        // tried before the regular updates are registered.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            showLocation(location);
        } else {
            getLngAndLatWithNetwork();
        }
        // Updates arrive no more often than every 5000 ms, and only after the device moves at
        // least 10 m.
        locationManager.requestLocationUpdates(locationProvider, 5 * 1000, 10, locationListener);
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Timber.i("==onLocationChanged==");
            showLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }
        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * The catch also covers a null location, which the network fallback can pass in. The listener
     * is then not called.
     */
    private void showLocation(Location location) {
        try {
            String tvAccuracy = String.valueOf(location.getLatitude());
            String tvDirection = String.valueOf(location.getLongitude());
            listener.changeLocationListener(location);
            Timber.i(tvAccuracy + "," + tvDirection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //在退出時，將其註銷
    public void removeLocationUpdatesListener() {
        // Clears the instance before removing the updates, so a later getInstance builds a new one
        // with fresh arguments.
        if (locationManager != null) {
            uniqueInstance = null;
            locationManager.removeUpdates(locationListener);
        }
    }

    private void getLngAndLatWithNetwork() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Registers network updates with the same listener, then reads the network's cached fix,
        // which may be null.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5 * 1000, 10, locationListener);
        Location location = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        showLocation(location);
    }
}
