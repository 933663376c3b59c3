/*
 * Turns on the shuttle-payment flag in settings document "300", carries the passenger, and sends a
 * fare of 250 through the fare dialog's QR button. The first attempt runs under a one-time
 * health-check 500 and must leave the order arrived. The second tap must finish the order with
 * fare 250 and show the QR, whose back button returns to OrderReceiveActivity with isCloseOutline
 * true.
 */
package com.user.taxi.glad_driver;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import java.util.Map;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C1 paid by QR: the instant ride's fare sent as the team's shuttle payment shows its QR (QRCodePayDialog), whose close returns to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderRideQrTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void c1_theFareSentForAPaymentQrShowsItAndItsCloseEndsTheRide() throws Exception {
        int[] id = new int[1];
        TakePassengerActivity ride = InstantOrderRideTest.ride(id);
        // ride has already written document 300, so writing it again with the flag replaces those
        // settings.
        Map<String, Object> settings = AppSettingHandlerTest.settingsDocument();
        settings.put("isOpenMaternityAndChildShuttlePayment", true);
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(settings);
        ride.findViewById(R.id.takepassen).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客是否已上車")));
        AppHost.tapInDialog("乘客是否已上車", android.R.id.button1);
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.input_fare_btn).getVisibility() == View.VISIBLE));
        // The fare step needs a stored position, which Robolectric has no provider to supply.
        new SaveDriverInfoInApp(ride).putLatlng("22.99722", "120.21278");
        ride.findViewById(R.id.input_fare_btn).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("婦幼接送 QR Code")));

        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/check_app_health\",\"status\":500,\"times\":1}");
        // Two, five and zero type 250, and then the QR button sends it.
        for (int key : new int[] {R.id.inpute_two, R.id.inpute_five, R.id.inpute_zero, R.id.maternityAndChildShuttleQRCodeBtn}) {
            AppHost.tapInDialog("請輸入車資", key);
        }
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        confirm("請再試一次");
        // The failed send leaves the order at arrived, not finished.
        assertEquals("arrived", InstantOrderRideTest.status(id[0]));
        // Only the QR button is tapped again: the 250 typed earlier is still in the dialog, as the
        // shown fare proves.
        AppHost.tapInDialog("請輸入車資", R.id.maternityAndChildShuttleQRCodeBtn);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("車資：250元")));
        assertTrue(AppHost.until(() -> {
            try {
                return InstantOrderRideTest.status(id[0]).equals("finished");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        assertEquals(250, InstantOrderTest.order(id[0]).getInt("fare"));
        // The QR dialog's back button ends the ride screen.
        AppHost.tapInDialog("車資：250元", R.id.qr_code_pay_back_btn);
        Intent back = InstantOrderRideTest.screenAfter(TakePassengerActivity.class);
        assertEquals(OrderReceiveActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isCloseOutline", false));
    }
}
