/*
 * Runs a long-term-care order through the trip list screen. The order near 臺南市東區裕農路 is opened, and
 * the phone button plus the number's row in its dialog start a dial intent. Pick-up, a later
 * position, drop-off and the trip's fare data then lead to the no-verification path, whose button
 * finishes order 9003 in the backend. The helpers orders, openOrderNear, locatedAt, order and
 * dialog come from LongTermCareTripTest and OrderRecordTest.
 */
package com.user.taxi.glad_driver.View.LongTermCare;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.dialog;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.locatedAt;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.openOrderNear;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.order;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.R;
import java.time.Duration;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** I47: the driver calls the passenger from the order, and a passenger who needs no verification finishes the order after the trip. */
@RunWith(RobolectricTestRunner.class)
public class LongTermCareCallTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void i47_callingThePassengerDialsTheNumberAndATripWithoutVerificationFinishes() throws Exception {
        LongTermCareReserveListActivity orders = orders();
        openOrderNear(orders, "臺南市東區裕農路", 22.99, 120.23);
        orders.findViewById(R.id.phone_button).performClick();
        // The dialog is looked up by the number it shows; tapping the number's row yields an
        // ACTION_DIAL intent with a tel: URI, which AppHost.nextScreen returns.
        dialog("0987200003").findViewById(R.id.phone_container).performClick();
        Intent dial = AppHost.nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0987200003", dial.getDataString());

        orders.findViewById(R.id.take_passenger_btn).performClick();
        View finish = orders.findViewById(R.id.finish_take_passenger_btn);
        assertTrue(AppHost.until(() -> finish.getVisibility() == View.VISIBLE));
        locatedAt(23.02, 120.22);
        // Idling the main looper for one simulated second lets work the screen scheduled after the
        // new position run before the drop-off tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        finish.performClick();
        // The trip-data form appears only after drop-off; the test enters a mileage of 8 and a
        // meter fare of 400 and picks the long-term-care subsidy.
        assertTrue(AppHost.until(() -> orders.findViewById(R.id.mileage_editText) != null));
        ((EditText) orders.findViewById(R.id.mileage_editText)).setText("8");
        ((EditText) orders.findViewById(R.id.metrefare_edittext)).setText("400");
        ((RadioButton) orders.findViewById(R.id.long_term_care_radioButton)).setChecked(true);
        orders.findViewById(R.id.caculate_button).performClick();
        // The layout may not exist until the fare is computed, so the wait checks for null before
        // checking visibility.
        assertTrue(AppHost.until(() -> orders.findViewById(R.id.no_verification_layout) != null
                && orders.findViewById(R.id.no_verification_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, orders.findViewById(R.id.verification_layout).getVisibility());
        orders.findViewById(R.id.no_verification_button).performClick();
        dialog("長照派遣單已完成");
        // The backend records order 9003 as finished, with verifiedBy none and an actualFare of
        // 120 for the 400 meter fare.
        assertEquals("finished", order(9003).getString("status"));
        assertEquals("none", order(9003).getString("verifiedBy"));
        assertEquals(120, order(9003).getInt("actualFare"));
    }
}
