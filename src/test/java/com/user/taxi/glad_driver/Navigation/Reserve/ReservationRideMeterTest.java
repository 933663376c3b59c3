/*
 * Robolectric test of a reservation ride driven by a Bluetooth taxi meter that Robolectric's
 * shadows simulate. pairedMeter stores a saved pairing, permissions and settings before login, so
 * the app opens a GATT connection to that device by itself. The test then offers the notification
 * service, reports the connection, and pushes meter frames into the app's GATT callback. The
 * frames move the ride through pickup and end. A one-time failure of the meter data upload must
 * show a retry dialog, and its retry must finish the ride.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;
import java.time.Duration;
import java.util.UUID;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** C2: a reservation ride driven by the paired taxi meter: its start picks the passenger up, its print and end send the fare and the meter data, which is sent again when refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReservationRideMeterTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    /**
     * The same address goes into the saved pairing and into getRemoteDevice, so the device the app
     * connects to is the one whose shadow the test drives.
     */
    private static final String METER = "00:11:22:33:44:55";

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** A meter (玉山) paired on an earlier start, Bluetooth on and allowed, the meter function switched on in the settings. */
    private static BluetoothDevice pairedMeter() {
        // Grants the Bluetooth connect and scan runtime permissions and turns the adapter on, so
        // the app can reach the device.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // commit, not apply, writes both preference files at once, before the app reads them at
        // login.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("closeMeterNotification", false).putInt("selectedMeterType", 3).commit();
        app.getSharedPreferences("ble_prefs", Context.MODE_PRIVATE).edit().putString("paired_device_mac", METER).putString("paired_device_name", "玉山").commit();
        // The shadow of this device records each BluetoothGatt the app opens on it, which the test
        // later reads.
        return adapter.getRemoteDevice(METER);
    }

    /** The meter's notification service, as the device offers it on discovery. */
    private static BluetoothGattCharacteristic offerMeterService(BluetoothGatt gatt) {
        // 00002902 is the standard Client Characteristic Configuration descriptor; the app writes
        // it to enable notifications, so it needs write permission.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("0000FFF4-0000-1000-8000-00805F9B34FB"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        // With these shadow calls, service discovery returns this service and turning on
        // notification for the characteristic succeeds.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        return notify;
    }

    /** A 玉山 frame: 0x02, the event code, a zeroed trip record, 0x03 0x10. */
    private static byte[] frame(int event) {
        // Only bytes 0, 1, 54 and 55 are set, and bytes 2 to 53 stay zero; the test later expects
        // fare fields of 0.
        byte[] data = new byte[56];
        data[0] = 0x02;
        data[1] = (byte) event;
        data[54] = 0x03;
        data[55] = 0x10;
        return data;
    }

    private static void meterSends(BluetoothGatt gatt, BluetoothGattCharacteristic notify, int event) {
        // Calls the app's own GATT callback as if the device had notified, then runs 500 ms of
        // main-looper time so the app's posted handling completes.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, frame(event));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void c2_theMeterPicksUpAndEndsTheRideAndItsDataIsSent() throws Exception {
        BluetoothDevice meter = pairedMeter();
        int id = ReserveStartTest.matchedIn(20, "D002");
        ReserveListActivity list = ReservationRideTest.listOfMine("D002", "pass5678");
        // Waits until the app, after login, has opened a GATT connection to the saved device.
        assertTrue(AppHost.until(() -> !shadowOf(meter).getBluetoothGatts().isEmpty()));
        BluetoothGatt gatt = shadowOf(meter).getBluetoothGatts().get(0);
        // The service must be offered before the connection is reported, so that the app's
        // discovery finds it.
        BluetoothGattCharacteristic notify = offerMeterService(gatt);
        shadowOf(meter).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Runs 3 seconds of main-looper time so the app's delayed steps after connecting have
        // completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        TakePassengerActivity ride = ReservationRideTest.startFirst(list);
        // These two frames, in this order, bring the ride to pickup, which the arrival button and
        // the takepassenger state confirm.
        meterSends(gatt, notify, 0xC1);
        meterSends(gatt, notify, 0xC2);
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.arriving_btn).getVisibility() == View.VISIBLE));
        assertEquals("takepassenger", ReserveGrabTest.reservation(id).getString("state"));
        // Sent before the failure rule below is armed, so whatever this frame uploads is not
        // refused.
        meterSends(gatt, notify, 0xB4);
        // the meter data is refused once after the fare went through: the driver is asked to send it again
        BackendStandIn.control("POST", "fail", "{\"method\":\"PUT\",\"path\":\"/app/api/v2/reservation_order/" + id + "/transportation\",\"status\":500,\"times\":1}");
        // This frame ends the ride and sends the meter data, which meets the one refusal.
        meterSends(gatt, notify, 0xC1);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("上傳跳表金額失敗，請再試一次")));
        // While the retry dialog waits, no payableFare has been stored and the ride screen stays
        // open.
        assertFalse(ReserveGrabTest.reservation(id).has("payableFare"));
        assertFalse(ride.isFinishing());
        // The one failure is used up, so this retry's upload succeeds and the ride screen
        // finishes.
        AppHost.tapInDialog("上傳跳表金額失敗", R.id.next);
        assertTrue(AppHost.until(ride::isFinishing));
        JSONObject done = ReserveGrabTest.reservation(id);
        assertEquals("finished", done.getString("state"));
        assertEquals(0, done.getInt("actualPrice"));
        assertEquals(0, done.getInt("payableFare"));
        // transportationUpdatedAt appears only once the meter data upload has gone through.
        assertTrue(done.has("transportationUpdatedAt"));
    }
}
