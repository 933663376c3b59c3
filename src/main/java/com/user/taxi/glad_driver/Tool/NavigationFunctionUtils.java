package com.user.taxi.glad_driver.Tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;

import timber.log.Timber;

/**
 * Opens other apps: Google Maps (search, navigation, route planning), the phone dialer, Google
 * Play and web pages. Every method catches a missing app and tells the driver with a toast, so
 * callers need no try/catch. Map methods prefer the Google Maps app and fall back to any app
 * that can open the same address (usually the browser).
 */
public class NavigationFunctionUtils {

    private static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    private static final String GOOGLE_MAPS_DIRECTIONS_URL = "https://www.google.com/maps/dir/?api=1";

    /**
     * Paths of the operations manual and the fuel and parking partner page on the app's web host
     * (UrlManage().IP).
     */
    private static final String OPERATIONS_MANUAL_PATH = "/app/manual";
    private static final String AUTO_PARTNER_PATH = "/app/autopartner";

    private static final String NO_APP_MESSAGE = "找不到可以開啟的應用程式";

    private NavigationFunctionUtils() {
    }

    /*開啟操作手冊*/
    public static void openOperationsManual(Activity activity) {
        openWebPage(activity, new UrlManage().IP + OPERATIONS_MANUAL_PATH);
    }

    /*開啟加油停車享優惠網頁*/
    public static void openAutoPartnerWebPage(Activity activity) {
        openWebPage(activity, new UrlManage().IP + AUTO_PARTNER_PATH);
    }

    /**
     * Opens this app's page in the Play Store app, or on the Play web site when the store app is
     * missing.
     */
    public static void openGooglePlay(Activity activity) {
        String packageName = activity.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (start(activity, market)) {
            return;
        }
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        if (!start(activity, web)) {
            ToastUtil.makeText(activity, NO_APP_MESSAGE);
        }
    }

    /**
     * Starts turn-by-turn driving navigation to a coordinate.
     *
     * @param latitude  latitude in degrees, as text
     * @param longitude longitude in degrees, as text
     * @return true when a navigation app was opened; false for a coordinate that is not a number
     * or out of range, or when no app could open it, so the caller can fall back to an address
     * search
     */
    public static boolean navigationToDestinationOnGoogleMap(Activity activity, String latitude, String longitude) {
        String point = toLatLngText(latitude, longitude);
        if (point == null) {
            Timber.w("Navigation skipped, bad coordinate: %s,%s", latitude, longitude);
            return false;
        }
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + point + "&mode=d"));
        navigation.setPackage(GOOGLE_MAPS_PACKAGE);
        if (start(activity, navigation)) {
            return true;
        }
        // Without the Google Maps app: the directions address, which also starts navigation.
        String url = GOOGLE_MAPS_DIRECTIONS_URL
                + "&destination=" + Uri.encode(point)
                + "&travelmode=driving&dir_action=navigate";
        return start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the dialer with the number filled in; the driver still taps call, so no call
     * permission is needed.
     */
    public static void openCallPhonePage(Activity activity, String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            ToastUtil.makeText(activity, "無電話號碼");
            return;
        }
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone.trim(), null));
        if (!start(activity, dial)) {
            ToastUtil.makeText(activity, NO_APP_MESSAGE);
        }
    }

    /**
     * Searches Google Maps for an address or place name.
     */
    public static void findLocationByKeywordOnGoogleMap(Activity activity, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            ToastUtil.makeText(activity, "無地點可搜尋");
            return;
        }
        openMap(activity, Uri.parse("geo:0,0?q=" + Uri.encode(keyword.trim())));
    }

    /**
     * Shows a place on Google Maps at the given zoom level (e.g. 16 for streets). A keyword of the
     * form "lat,lng" is shown as a pin named label; any other keyword is searched as an address.
     */
    public static void findLocationByKeywordOnGoogleMapAndZoomIn(Activity activity, String keyword, String label, int zoom) {
        if (keyword == null || keyword.trim().isEmpty()) {
            ToastUtil.makeText(activity, "無地點可搜尋");
            return;
        }
        String text = keyword.trim();
        String point = toLatLngText(text);
        Uri uri;
        if (point != null) {
            String pinLabel = label == null ? "" : label;
            uri = Uri.parse("geo:" + point + "?z=" + zoom + "&q=" + point + "(" + Uri.encode(pinLabel) + ")");
        } else {
            uri = Uri.parse("geo:0,0?z=" + zoom + "&q=" + Uri.encode(text));
        }
        openMap(activity, uri);
    }

    /**
     * Plans a driving route between two places on Google Maps, which offers the shortest routes.
     *
     * @param origin      start, "lat,lng" or an address
     * @param destination end, "lat,lng" or an address
     */
    public static void findTheShortestRoutesOnGoogleMap(Activity activity, String origin, String destination) {
        scheduleMultiplePointsShortestRoutesOnGoogleMap(activity, origin, "", destination);
    }

    /**
     * Plans a driving route through stops on Google Maps.
     *
     * @param origin      start, "lat,lng" or an address
     * @param waypoints   stops in order as "lat,lng" joined by "|"; empty for none
     * @param destination end, "lat,lng" or an address
     */
    public static void scheduleMultiplePointsShortestRoutesOnGoogleMap(Activity activity, String origin, String waypoints, String destination) {
        if (origin == null || origin.trim().isEmpty() || destination == null || destination.trim().isEmpty()) {
            ToastUtil.makeText(activity, "無上車或下車地點");
            return;
        }
        StringBuilder url = new StringBuilder(GOOGLE_MAPS_DIRECTIONS_URL)
                .append("&origin=").append(Uri.encode(origin.trim()))
                .append("&destination=").append(Uri.encode(destination.trim()));
        if (waypoints != null && !waypoints.trim().isEmpty()) {
            url.append("&waypoints=").append(Uri.encode(waypoints.trim()));
        }
        url.append("&travelmode=driving");
        openMap(activity, Uri.parse(url.toString()));
    }

    private static void openWebPage(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!start(activity, intent)) {
            ToastUtil.makeText(activity, NO_APP_MESSAGE);
        }
    }

    /**
     * Google Maps first, then any app for the same address.
     */
    private static void openMap(Activity activity, Uri uri) {
        Intent maps = new Intent(Intent.ACTION_VIEW, uri);
        maps.setPackage(GOOGLE_MAPS_PACKAGE);
        if (start(activity, maps)) {
            return;
        }
        if (!start(activity, new Intent(Intent.ACTION_VIEW, uri))) {
            ToastUtil.makeText(activity, NO_APP_MESSAGE);
        }
    }

    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (Exception e) {
            Timber.e(e, "Cannot open %s", intent.getData());
            return false;
        }
    }

    /**
     * "lat,lng" when both are numbers in range, otherwise null.
     */
    private static String toLatLngText(String latitude, String longitude) {
        try {
            double lat = Double.parseDouble(latitude.trim());
            double lng = Double.parseDouble(longitude.trim());
            if (Double.isNaN(lat) || Double.isNaN(lng) || lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                return null;
            }
            // The original text is kept, so no exponent form like 1.0E-4 reaches the address.
            return latitude.trim() + "," + longitude.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The same check for a single "lat,lng" text.
     */
    private static String toLatLngText(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        return toLatLngText(parts[0], parts[1]);
    }
}
