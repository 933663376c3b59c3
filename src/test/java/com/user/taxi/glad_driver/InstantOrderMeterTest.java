package com.user.taxi.glad_driver;

import static com.user.taxi.glad_driver.Main.BleMeterTest.detail;
import static com.user.taxi.glad_driver.Main.BleMeterTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import com.user.taxi.glad_driver.Main.BleMeterTest;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** I5 with C1: a meter paired earlier reconnects by itself, and its frames pick up, drop off and send the instant ride's fare. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderMeterTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void i5_aRememberedMeterReconnectsAndItsFramesDriveTheInstantRideToItsFare() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("closeMeterNotification", false).putInt("selectedMeterType", 1).commit();
        // paired on an earlier day
        app.getSharedPreferences("ble_prefs", Context.MODE_PRIVATE).edit()
                .putString("paired_device_mac", BleMeterTest.MAC).putString("paired_device_name", "TaxiMeter-01").commit();
        BleMeterTest.Meter meter = new BleMeterTest.Meter(adapter);

        int[] id = new int[1];
        TakePassengerActivity ride = InstantOrderRideTest.ride(id, "{\"account\":\"D001\",\"pickUpLocationGps\":[120.211582,22.997224]}");
        AppHost.destroyFinished();   // the main screen, which would take the meter's frames as a road hail
        meter.answers();
        new SaveDriverInfoInApp(ride).putLatlng("22.99722", "120.21278");
        // the ride's next second finds the car within 500 m of the passenger: 載客 shows, which the meter's start taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.takepassen).getVisibility());

        meter.sends(detail(0xC1, 4242, "TX12345", 0, 0f, 0f));
        meter.sends(start(4242, "TX12345"));
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客是否已上車")));
        AppHost.tapInDialog("乘客是否已上車", android.R.id.button1);
        assertTrue(AppHost.until(() -> "passengerInCar".equals(order(id[0]).optString("status"))));
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.input_fare_btn).isEnabled()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the trip printed and the meter empty again: dropped off, and the meter's trip sent as the fare, nothing typed in
        meter.sends(detail(0xB4, 4242, "TX12345", 86, 2259.8334f, 12012.7668f));
        meter.sends(detail(0xC1, 4242, "TX12345", 0, 0f, 0f));
        assertTrue(AppHost.until(() -> "finished".equals(order(id[0]).optString("status")), Duration.ofSeconds(30)));
        assertTrue(AppHost.until(() -> order(id[0]).has("transportationUpdatedAt"), Duration.ofSeconds(30)));
        assertEquals(0.086, order(id[0]).getDouble("mileage"), 1e-9); // the meter's 86 m, sent in km
        assertFalse(AppHost.dialogText().contains("請輸入車資"));
    }

    static JSONObject order(int id) {
        try {
            return InstantOrderTest.order(id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
