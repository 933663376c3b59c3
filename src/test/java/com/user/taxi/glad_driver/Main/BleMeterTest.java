package com.user.taxi.glad_driver.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.BleMeterActivity;
import com.user.taxi.glad_driver.CurrentTakePassengerActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** I5 the BLE taxi meter: found by the scan, connected and remembered, and its frames driving the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BleMeterTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    public static final String MAC = "C4:7F:0E:12:34:56";

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** A meter in reach of the phone: it advertises, and offers the meter service with its notify characteristic. */
    public static final class Meter {
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000FFF4-0000-1000-8000-00805F9B34FB"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        final ScanResult advertisement;
        public BluetoothGatt gatt;

        public Meter(BluetoothAdapter adapter) {
            BluetoothGattService service = new BluetoothGattService(
                    UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            notify.addDescriptor(new BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notify);
            BluetoothDevice device = adapter.getRemoteDevice(MAC);
            shadowOf(device).setName("TaxiMeter-01");
            shadowOf(device).setGattConnectionInterceptor(g -> {
                gatt = g;
                shadowOf(g).addDiscoverableService(service);
                shadowOf(g).allowCharacteristicNotification(notify);
                // in reach, it answers: the phone's Bluetooth stack reports the link up
                new Handler(Looper.getMainLooper()).post(() -> shadowOf(g).notifyConnection(MAC));
            });
            advertisement = new ScanResult(device, null, -50, 0);
        }

        /** Its advertising heard again a second later (the pairing page shows no results closer than a second of wall time). */
        void advertises() throws InterruptedException {
            Thread.sleep(1100);
            for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }

        /** Waits for the phone to connect to it, then gives the app the time it takes to find the services. */
        public void answers() throws Exception {
            assertTrue(AppHost.until(() -> gatt != null));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        public void sends(byte[] frame) {
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, frame);
        }
    }

    /** A trip-detail frame (Empty C1 / Print B4): 0x02, the event, the fields at their offsets, 0x03 0x10. */
    public static byte[] detail(int event, int packageId, String qr, int miles, float lat, float lng) {
        ByteBuffer b = ByteBuffer.allocate(56);
        b.put(0, (byte) 0x02).put(1, (byte) event).putInt(6, packageId);
        b.position(10);
        b.put(qr.getBytes(StandardCharsets.US_ASCII)).put((byte) '7');
        b.putInt(18, 1_700_000_000).putInt(22, 1_700_000_900).putInt(26, 1_700_000_960);
        b.putShort(30, (short) 12).putShort(32, (short) 900).putShort(34, (short) miles).putShort(36, (short) 35);
        b.putFloat(38, lat).putFloat(42, lng).putFloat(46, lat).putFloat(50, lng);
        return b.put(54, (byte) 0x03).put(55, (byte) 0x10).array();
    }

    /** A start frame (C2): the meter's id and QR code, the digit just before the trailer. */
    public static byte[] start(int packageId, String qr) {
        ByteBuffer b = ByteBuffer.allocate(20);
        b.put(0, (byte) 0x02).put(1, (byte) 0xC2).putInt(6, packageId);
        b.position(10);
        b.put(qr.getBytes(StandardCharsets.US_ASCII)).put((byte) '7');
        return b.put(18, (byte) 0x03).put(19, (byte) 0x10).array();
    }

    /** The order the stand-in made last (the road-hail ride). */
    static JSONObject lastOrder() {
        try {
            JSONArray orders = BackendStandIn.state().getJSONObject("state").getJSONArray("orders");
            return orders.getJSONObject(orders.length() - 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void i5_theScannedMeterIsConnectedAndRememberedAndItsFramesDriveTheRoadHailRide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // the meter function switched on in the settings, with a 招財 meter chosen
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("closeMeterNotification", false).putInt("selectedMeterType", 1).commit();
        Meter meter = new Meter(adapter);

        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        new SaveDriverInfoInApp(main).putLatlng("22.99722", "120.21278");
        assertTrue(AppHost.until(() -> main.findViewById(R.id.lineout).getVisibility() != View.VISIBLE));
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("尚未設定可連線的藍牙裝置")));
        AppHost.tapInDialog("尚未設定可連線的藍牙裝置", android.R.id.button1);
        BleMeterActivity pairing = AppHost.open(AppHost.nextScreen());
        assertEquals("狀態: 已斷線", text(pairing, R.id.tvConnectionState));
        assertEquals(View.VISIBLE, pairing.findViewById(R.id.tvEmptyHint).getVisibility());

        pairing.findViewById(R.id.btnScan).performClick();
        RecyclerView found = pairing.findViewById(R.id.rvDevices);
        meter.advertises();
        assertTrue(AppHost.until(() -> found.getChildCount() == 1));
        assertEquals("狀態: 掃描中", text(pairing, R.id.tvConnectionState));
        assertEquals("TaxiMeter-01", ((TextView) found.getChildAt(0).findViewById(R.id.tvDeviceName)).getText().toString());
        found.getChildAt(0).findViewById(R.id.btnConnect).performClick();
        assertEquals("狀態: 連線中...", text(pairing, R.id.tvConnectionState));
        meter.answers();
        assertTrue(AppHost.until(() -> text(pairing, R.id.tvConnectionState).equals("狀態: 已連線")));
        assertEquals("TaxiMeter-01", text(pairing, R.id.tvConnectedDevice));
        assertEquals("已連線", text(pairing, R.id.tvConnectionStatus));
        assertFalse(pairing.findViewById(R.id.btnScan).isEnabled());

        // opened again, the page shows the remembered meter
        BleMeterActivity again = AppHost.open(new Intent(app, BleMeterActivity.class));
        assertEquals("連線裝置資訊", text(again, R.id.tvDeviceTitle));
        assertEquals("TaxiMeter-01", text(again, R.id.tvConnectedDevice));

        // the driver turns the meter on for a passenger hailing the car on the road
        meter.sends(detail(0xC1, 4242, "TX12345", 0, 0f, 0f));
        meter.sends(start(4242, "TX12345"));
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && !CurrentTakePassengerActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("the meter's start opens the road-hail ride", next != null);
        CurrentTakePassengerActivity ride = AppHost.open(next);
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.drop_off_btn).isEnabled()));
        assertEquals("passengerInCar", lastOrder().getString("status"));

        // the meter prints the trip and goes back to empty: the ride ends by itself and sends the meter's trip, no fare typed in
        meter.sends(detail(0xB4, 4242, "TX12345", 86, 2259.8334f, 12012.7668f));
        meter.sends(detail(0xC1, 4242, "TX12345", 0, 0f, 0f));
        assertTrue(AppHost.until(() -> "finished".equals(lastOrder().optString("status"))));
        assertEquals("roadHail", lastOrder().getString("kind"));
        assertEquals("D001", BackendStandIn.state().getJSONObject("state").getJSONObject("logs").getJSONArray("fareModule")
                .getJSONObject(0).getString("driverAccount"));

        // cleared, the meter is forgotten; with the phone's Bluetooth off a scan asks to turn it on
        again.findViewById(R.id.btnClear).performClick();
        assertEquals("掃描到的裝置", text(again, R.id.tvDeviceTitle));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvEmptyHint).getVisibility());
        assertEquals("狀態: 已斷線", text(again, R.id.tvConnectionState));
        shadowOf(adapter).setEnabled(false);
        again.findViewById(R.id.btnScan).performClick();
        assertTrue(AppHost.dialogText().contains("是否要開啟藍牙？"));
        assertEquals("狀態: 已斷線", text(again, R.id.tvConnectionState));
    }
}
