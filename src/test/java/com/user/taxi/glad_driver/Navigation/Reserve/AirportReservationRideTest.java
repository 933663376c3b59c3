/*
 * Robolectric test of an airport reservation, driven from seeding to payment on the ride screen.
 * It seeds a reservation 20 minutes ahead, matches it to D001 and starts it through
 * ReservationRideTest's helpers. After pickup and arrival it drives the fare dialog through an
 * empty confirm, a fare the backend refuses once, and a fare that is accepted.
 * ReserveGrabTest.reservation checks the backend state after each step, and the app is shut down
 * after the test.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;
import java.time.Duration;
import java.time.Instant;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C3: a started airport reservation driven on the ride screen, its fare typed in the airport fare dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AirportReservationRideTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void c3_anAirportRideEndsWithItsFareAndARefusedFareKeepsTheDialog() throws Exception {
        // callMethod 6 and reservationType "機場接送" are sent as given, and the reservation id comes
        // back in the response.
        int id = BackendStandIn.control("POST", "reservation-notify", "{\"teamCode\":\"300\",\"onLocation\":\"臺南市東區長榮路一段\","
                + "\"offLocation\":\"臺灣桃園國際機場第一航廈\",\"reservationType\":\"機場接送\",\"callMethod\":6,\"reservationTime\":\""
                + Instant.now().plus(Duration.ofMinutes(20)) + "\"}").getJSONObject("reservation").getInt("id");
        // Assigns the reservation to D001, so it appears in that driver's own list.
        BackendStandIn.control("POST", "reservation-match", "{\"reservationId\":" + id + ",\"account\":\"D001\"}");
        ReserveListActivity list = ReservationRideTest.listOfMine("D001", "pass1234");
        TakePassengerActivity ride = ReservationRideTest.startFirst(list);
        assertEquals("臺灣桃園國際機場第一航廈", ((TextView) ride.findViewById(R.id.off_location_txt)).getText().toString());

        // The pickup tap brings up the arrival button, and by then the backend state is
        // takepassenger.
        ride.findViewById(R.id.takepassen).performClick();
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.arriving_btn).getVisibility() == View.VISIBLE));
        assertEquals("takepassenger", ReserveGrabTest.reservation(id).getString("state"));
        ride.findViewById(R.id.arriving_btn).performClick();
        // The arrival tap ends the ride on the backend before any fare is entered: the state is
        // already finished while the fare dialog is showing.
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請輸入車資")));
        assertEquals("finished", ReserveGrabTest.reservation(id).getString("state"));

        // Confirming with no digits is rejected in the app with a toast.
        AppHost.tapInDialog("請輸入車資", R.id.inpute_cash_confirm);
        assertEquals("請輸入正確金額", ShadowToast.getTextOfLatestToast());

        // the stand-in refuses the fare once: its reason shows, the fare dialog stays for another try
        BackendStandIn.control("POST", "fail", "{\"method\":\"PUT\",\"path\":\"/app/api/reservation/finish/" + id + "\",\"status\":400,"
                + "\"body\":{\"error\":{\"message\":\"車資超過上限\"}},\"times\":1}");
        // The keys 1, 2, 0, 0 enter 1200, and confirm sends it into the one refusal armed above.
        ReservationRideTest.type("請輸入車資", R.id.inpute_one, R.id.inpute_two, R.id.inpute_zero, R.id.inpute_zero, R.id.inpute_cash_confirm);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("車資超過上限")));
        // After the refusal the stored fare is still 0.
        assertEquals(0, ReserveGrabTest.reservation(id).getInt("actualPrice"));
        AppHost.tapInDialog("車資超過上限", android.R.id.button1);

        // The digits stay in the dialog, so this confirm sends 1200 again, and now it is accepted.
        AppHost.tapInDialog("請輸入車資", R.id.inpute_cash_confirm);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("已收費")));
        assertEquals(1200, ReserveGrabTest.reservation(id).getInt("actualPrice"));
        AppHost.tapInDialog("已收費", android.R.id.button1);
        // Checks that the ride screen hands back to the main screen.
        ReservationRideTest.backOnTheMainScreen(ride, list);
    }
}
