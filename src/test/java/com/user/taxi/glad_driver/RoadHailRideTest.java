/*
 * Drives a road-hail ride started from the main screen. A first press only warns, and a second one
 * opens the ride screen while the order creation fails once and is retried from its dialog. The
 * fare keypad then rejects an empty and a zero amount, a failed QR request still finishes the
 * order, and a second fare entry reaches the QR dialog, which returns to the main screen. After
 * each step `roadHail` reads the order back from the backend, and the failures `fail` injects fire
 * only once, so the next attempt succeeds.
 */
package com.user.taxi.glad_driver;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** C4 (D30): a road-hail ride from the main screen's 現場載客 button: the order created, the fare typed in, its payment QR, back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RoadHailRideTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /**
     * Returns the first order of kind `roadHail`, or null while none has been created.
     */
    static JSONObject roadHail() throws Exception {
        JSONArray orders = BackendStandIn.state().getJSONObject("state").getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("kind").equals("roadHail")) return orders.getJSONObject(i);
        }
        return null;
    }

    /**
     * Each id is a view in the fare dialog, tapped in the order given, like presses on its keypad.
     */
    static void type(int... keys) {
        for (int key : keys) AppHost.tapInDialog("請輸入車資", key);
    }

    /**
     * Makes the next request with this method and path answer 500, once.
     */
    static void fail(String method, String path) throws Exception {
        BackendStandIn.control("POST", "fail", "{\"method\":\"" + method + "\",\"path\":\"" + path + "\",\"status\":500,\"times\":1}");
    }

    @Test
    public void c4_theRoadHailRideIsCreatedTakesTheTypedFareAndEndsOnItsPaymentQr() throws Exception {
        AppHost.grantedEarlier();
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(AppSettingHandlerTest.settingsDocument());
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        new SaveDriverInfoInApp(main).putLatlng("22.997", "120.212");          // the phone's last fix, as MapService keeps it
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        main.findViewById(R.id.showCurrent).performClick();
        // The first press only shows the toast asking for a second press.
        assertEquals("請再按一次現場載客，確認非誤觸", ShadowToast.getTextOfLatestToast());
        // Armed after the first press, so the failure hits the creation the second press starts.
        fail("POST", "/app/api/road_hail");
        main.findViewById(R.id.showCurrent).performClick();

        // The ride screen opens even though the creation fails. Its drop-off button stays disabled
        // until the retry has created the order.
        CurrentTakePassengerActivity ride = AppHost.open(InstantOrderRideTest.screenAfter(OrderReceiveActivity.class));
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        assertNull(roadHail());
        assertFalse(ride.findViewById(R.id.drop_off_btn).isEnabled());
        confirm("請再試一次");
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.drop_off_btn).isEnabled()));
        assertEquals("passengerInCar", roadHail().getString("status"));
        assertEquals("D001", roadHail().getString("driverAccount"));

        ride.findViewById(R.id.drop_off_btn).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請輸入車資")));
        type(R.id.qrcode_pay_btn);
        // Paying with nothing typed only raises a toast.
        assertEquals("請輸入正確金額", ShadowToast.getTextOfLatestToast());
        // Both rejections show the same text, so the toast is cleared to prove the zero amount
        // raises a toast of its own.
        ShadowToast.reset();
        type(R.id.inpute_zero, R.id.qrcode_pay_btn);
        assertEquals("請輸入正確金額", ShadowToast.getTextOfLatestToast());
        fail("POST", "/app/api/order/qrcode");
        // `reset_btn` clears the zero typed before, then 2, 5, 0 make 250.
        type(R.id.reset_btn, R.id.inpute_two, R.id.inpute_five, R.id.inpute_zero, R.id.qrcode_pay_btn);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        // The order is finished with fare 250 even though the QR request failed, and it has no
        // payment yet.
        assertEquals("finished", roadHail().getString("status"));
        assertEquals(250, roadHail().getInt("fare"));
        assertFalse(roadHail().has("payment"));
        confirm("請再試一次");

        ride.findViewById(R.id.drop_off_btn).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請輸入車資")));
        // Nothing was left typed after the failure, so the full fare is entered again.
        type(R.id.inpute_two, R.id.inpute_five, R.id.inpute_zero, R.id.qrcode_pay_btn);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("車資：250元")));
        // The retry stores a payment of 250 on the same order.
        assertEquals(250, roadHail().getJSONObject("payment").getInt("amount"));
        assertEquals(2, BackendStandIn.state().getJSONObject("state").getJSONObject("logs").getJSONArray("fareModule").length());
        AppHost.tapInDialog("車資：250元", R.id.qr_code_pay_back_btn);
        Intent back = InstantOrderRideTest.screenAfter(CurrentTakePassengerActivity.class);
        assertEquals(OrderReceiveActivity.class.getName(), back.getComponent().getClassName());
        // The screen returning to the main one sends `isCloseOutline` true.
        assertTrue(back.getBooleanExtra("isCloseOutline", false));
    }
}
