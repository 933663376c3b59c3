package com.user.taxi.glad_driver.Tool.MapUtils;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;

import timber.log.Timber;

/**
 * The app's map look for driving: shop and other business points of interest and transit icons
 * are hidden, so streets, addresses and the order markers stand out. The style is kept in code,
 * so it needs no resource file.
 */
public class MapStyle {

    private static final String DRIVER_MAP_STYLE_JSON = "["
            + "{\"featureType\":\"poi.business\",\"stylers\":[{\"visibility\":\"off\"}]},"
            + "{\"featureType\":\"poi.attraction\",\"elementType\":\"labels.icon\",\"stylers\":[{\"visibility\":\"off\"}]},"
            + "{\"featureType\":\"poi.place_of_worship\",\"elementType\":\"labels.icon\",\"stylers\":[{\"visibility\":\"off\"}]},"
            + "{\"featureType\":\"transit\",\"elementType\":\"labels.icon\",\"stylers\":[{\"visibility\":\"off\"}]},"
            + "{\"featureType\":\"road\",\"elementType\":\"labels.icon\",\"stylers\":[{\"visibility\":\"off\"}]}"
            + "]";

    private MapStyleOptions styleOptions;

    /**
     * The style needs nothing from the context; the parameter keeps the callers' form
     * new MapStyle(activity).
     */
    public MapStyle(Context context) {
    }

    /**
     * Applies the style to the map; call it from onMapReady. A null map is ignored, and a style
     * the map rejects leaves the default look.
     */
    public void setMapStyle(GoogleMap googleMap) {
        if (googleMap == null) {
            return;
        }
        try {
            if (styleOptions == null) {
                styleOptions = new MapStyleOptions(DRIVER_MAP_STYLE_JSON);
            }
            boolean success = googleMap.setMapStyle(styleOptions);
            if (!success) {
                Timber.w("Map style was rejected");
            }
        } catch (Exception e) {
            Timber.e(e, "Map style failed");
        }
    }
}
