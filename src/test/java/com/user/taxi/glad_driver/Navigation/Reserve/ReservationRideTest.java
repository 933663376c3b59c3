package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.TakePassengerActivity;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C2: a started reservation driven on the ride screen, from the pick-up to the fare the driver types in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReservationRideTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    private static OrderReceiveActivity main;

    /** The team's fare typed in after a reservation (settings document), the driver on the main screen, its list open. */
    static ReserveListActivity listOfMine(String account, String password) throws Exception {
        AppHost.grantedEarlier();
        ReserveStartTest.playableSounds();
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(AppSettingHandlerTest.settingsDocument());
        main = AppHost.mainScreen(account, password, "300");
        ReserveListActivity list = ReserveListTest.openList(main);
        list.findViewById(R.id.get_reservation_btn).performClick();
        return list;
    }

    /** Starts the list's first reservation from its detail and opens the ride screen the app starts. */
    static TakePassengerActivity startFirst(ReserveListActivity list) throws Exception {
        RecyclerView mine = list.findViewById(R.id.finished_reserveOrderList_RV);
        assertTrue(AppHost.until(() -> mine.getChildCount() > 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // past the double-tap guard
        mine.getChildAt(0).performClick();
        ReserveGetInfoActivity detail = AppHost.open(screen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.reserveCompleteButton).performClick();
        TakePassengerActivity ride = AppHost.open(screen());
        // the position the phone's fused location provider (absent under Robolectric) would have stored
        new SaveDriverInfoInApp(ride).putLatlng("22.99722", "120.21278");
        return ride;
    }

    static Intent screen() throws Exception {
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && next.getComponent() == null);
        return next;
    }

    static void type(String containing, int... keys) {
        for (int key : keys) AppHost.tapInDialog(containing, key);
    }

    /** The ride screen closed, the driver goes back from the list to the main screen, which is all that is left open. */
    static void backOnTheMainScreen(TakePassengerActivity ride, ReserveListActivity list) throws Exception {
        assertTrue(AppHost.until(ride::isFinishing));
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void c2_pickUpDropOffAndTheTypedFareFinishTheReservation() throws Exception {
        int id = ReserveStartTest.matchedIn(20, "D001");
        ReserveListActivity list = listOfMine("D001", "pass1234");
        TakePassengerActivity ride = startFirst(list);
        assertEquals("臺南市東區長榮路一段", ((TextView) ride.findViewById(R.id.onlocationTxt)).getText().toString());
        // the passenger is not aboard yet: 載客 only
        assertEquals(View.VISIBLE, ride.findViewById(R.id.takepassen).getVisibility());
        assertEquals(View.GONE, ride.findViewById(R.id.arriving_btn).getVisibility());

        // the stand-in refuses the pick-up once: its reason shows and the ride stays waiting
        BackendStandIn.control("POST", "fail", "{\"method\":\"PUT\",\"path\":\"/app/api/reservation/updateState\",\"status\":400,"
                + "\"body\":{\"error\":{\"message\":\"預約單暫時無法更新\"}},\"times\":1}");
        ride.findViewById(R.id.takepassen).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("預約單暫時無法更新")));
        assertEquals("matched", ReserveGrabTest.reservation(id).getString("state"));

        ride.findViewById(R.id.takepassen).performClick();
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.arriving_btn).getVisibility() == View.VISIBLE));
        assertEquals("takepassenger", ReserveGrabTest.reservation(id).getString("state"));

        ride.findViewById(R.id.arriving_btn).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請輸入車資")));
        JSONObject dropped = ReserveGrabTest.reservation(id);
        assertEquals("finished", dropped.getString("state"));
        assertEquals(22.99722, dropped.getJSONObject("driverPosition").getDouble("latitude"), 1e-6);

        AppHost.tapInDialog("請輸入車資", R.id.inpute_cash_confirm);
        assertEquals("請輸入正確金額", ShadowToast.getTextOfLatestToast());
        type("請輸入車資", R.id.inpute_three, R.id.inpute_two, R.id.inpute_zero, R.id.inpute_cash_confirm);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("已收費")));
        assertEquals(320, ReserveGrabTest.reservation(id).getInt("actualPrice"));
        AppHost.tapInDialog("已收費", android.R.id.button1);
        backOnTheMainScreen(ride, list);
    }
}
