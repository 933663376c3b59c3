package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveStartTest;
import java.time.Duration;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** C1: the grabbed instant order driven on TakePassengerActivity, from the pick-up to the fare typed in, back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderRideTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** Logs in with the team's fare typed in after a ride, grabs an offered order and opens the ride screen the app starts. */
    static TakePassengerActivity ride(int[] id) throws Exception {
        return ride(id, "{\"account\":\"D001\"}");
    }

    /** The same, for an order of the given fields (instant-order control). */
    static TakePassengerActivity ride(int[] id, String order) throws Exception {
        AppHost.grantedEarlier();
        // the app's sounds as media the phone can play, so that RingtoneManager hands out its ringtones
        ReserveStartTest.playableSounds();
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(AppSettingHandlerTest.settingsDocument());
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        id[0] = BackendStandIn.control("POST", "instant-order", order).getJSONObject("order").getInt("id");
        ListView list = main.findViewById(R.id.list);
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.getAdapter().getView(0, null, list).findViewById(R.id.button1).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客上車地點")));
        AppHost.tapInDialog("乘客上車地點", R.id.next);
        TakePassengerActivity ride = AppHost.open(screenAfter(OrderReceiveActivity.class));
        TextView connection = ride.findViewById(R.id.connect);
        connection.setText("");   // the layout's placeholder; the service's report of its socket writes it again
        assertTrue(AppHost.until(() -> connection.getText().toString().equals("系統連線正常")));
        return ride;
    }

    static Intent screenAfter(Class<?> leaving) throws Exception {
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && (next.getComponent() == null || next.getComponent().getClassName().equals(leaving.getName())));
        return next;
    }

    static String status(int id) throws Exception {
        return InstantOrderTest.order(id).getString("status");
    }

    /** The driver taps 載客 once it shows and confirms that the passenger is aboard. */
    static void passengerAboard(TakePassengerActivity ride) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5).plusSeconds(40));
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.takepassen).getVisibility() == View.VISIBLE));
        ride.findViewById(R.id.takepassen).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客是否已上車")));
        AppHost.tapInDialog("乘客是否已上車", android.R.id.button1);
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.input_fare_btn).getVisibility() == View.VISIBLE));
    }

    @Test
    public void c1_pickUpDropOffAndTheTypedFareEndTheRideOnTheMainScreen() throws Exception {
        int[] id = new int[1];
        TakePassengerActivity ride = ride(id);
        assertEquals("臺南市東區前鋒路210號(台南火車站後站)", ((TextView) ride.findViewById(R.id.onlocationTxt)).getText().toString());
        assertEquals("grabbed", status(id[0]));
        // 載客 waits for the last 30 s before the arrival time (or 500 m from the passenger)
        assertEquals(View.GONE, ride.findViewById(R.id.takepassen).getVisibility());
        passengerAboard(ride);
        assertEquals("passengerInCar", status(id[0]));

        // the position the phone's fused location provider (absent under Robolectric) would have stored
        new SaveDriverInfoInApp(ride).putLatlng("22.99722", "120.21278");
        ride.findViewById(R.id.input_fare_btn).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請輸入車資")));
        assertEquals("arrived", status(id[0]));
        AppHost.tapInDialog("請輸入車資", R.id.inpute_cash_confirm);
        assertEquals("請輸入正確金額", ShadowToast.getTextOfLatestToast());
        assertEquals("arrived", status(id[0]));
        AppHost.tapInDialog("請輸入車資", R.id.inpute_two);
        AppHost.tapInDialog("請輸入車資", R.id.inpute_five);
        AppHost.tapInDialog("請輸入車資", R.id.inpute_zero);
        AppHost.tapInDialog("請輸入車資", R.id.inpute_cash_confirm);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("已收費")));
        assertEquals("finished", status(id[0]));
        assertEquals(250, InstantOrderTest.order(id[0]).getInt("fare"));
        AppHost.tapInDialog("已收費", android.R.id.button1);
        Intent back = screenAfter(TakePassengerActivity.class);
        assertEquals(OrderReceiveActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isCloseOutline", false));
    }

    @Test
    public void c1_anArrivalTappedBeforeAnyPositionIsKnownOffersARetryAndTheNextTapArrives() throws Exception {
        // the phone's clock runs on past the earlier case's taps, which the app's one double-tap guard (ButtonUtils) keeps
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        int[] id = new int[1];
        TakePassengerActivity ride = ride(id);
        passengerAboard(ride);

        // no position yet: the login answer carried none (a driver new to the server) and the phone has no fix
        ride.saveDriverInfoInApp.putLatlng(null, null);
        ride.findViewById(R.id.input_fare_btn).performClick();
        assertTrue("the loading closes and a retry is offered", AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        assertTrue(ride.findViewById(R.id.input_fare_btn).isEnabled());
        assertEquals("passengerInCar", status(id[0]));
        AppHost.tapInDialog("請再試一次", android.R.id.button1);

        new SaveDriverInfoInApp(ride).putLatlng("22.99722", "120.21278");
        Thread.sleep(1100);                                                   // the app takes one arrival tap a second (wall clock)
        ride.findViewById(R.id.input_fare_btn).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請輸入車資")));
        assertEquals("arrived", status(id[0]));
    }
}
