/*
 * Robolectric test of a reservation ride paid by enterprise signing. A reservation matched to D002
 * is started, picked up and arrived, and then 450 is typed with the enterprise confirm key. The
 * ride screen must start SigningUpdateActivity with the reservation's type, id and pickup address
 * as extras, and finish itself. The backend state is then finished.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C2: a reservation ride whose fare goes to an enterprise signing from the fare dialog (its own app start: the detail's double-tap guard keeps the last test's clock). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReservationRideEnterpriseTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void c2_theEnterpriseOptionHandsTheFareToTheSigningScreen() throws Exception {
        // ReserveStartTest.matchedIn creates a reservation matched to D002 and returns its id.
        int id = ReserveStartTest.matchedIn(20, "D002");
        ReserveListActivity list = ReservationRideTest.listOfMine("D002", "pass5678");
        TakePassengerActivity ride = ReservationRideTest.startFirst(list);
        ride.findViewById(R.id.takepassen).performClick();
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.arriving_btn).getVisibility() == View.VISIBLE));
        ride.findViewById(R.id.arriving_btn).performClick();
        // The test waits until the fare dialog with the enterprise option is showing.
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("企業簽單")));

        // The keys 4, 5, 0 enter 450, and the enterprise confirm is pressed instead of the cash
        // one.
        ReservationRideTest.type("企業簽單", R.id.inpute_four, R.id.inpute_five, R.id.inpute_zero, R.id.inpute_enterprice_confirm);
        // ReservationRideTest.screen returns the intent that the confirm started.
        Intent signing = ReservationRideTest.screen();
        assertEquals(SigningUpdateActivity.class.getName(), signing.getComponent().getClassName());
        assertEquals("reservation", signing.getStringExtra("type"));
        // The id is passed as a String extra, so the test compares it with String.valueOf(id).
        assertEquals(String.valueOf(id), signing.getStringExtra("id"));
        assertEquals("臺南市東區長榮路一段", signing.getStringExtra("onAddress"));
        // The ride screen closes once it has handed the fare to the signing screen.
        assertTrue(ride.isFinishing());
        assertEquals("finished", ReserveGrabTest.reservation(id).getString("state"));
    }
}
