package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C1: a pre-load order ("預載詢") offered while the passenger is in the car, let go and then grabbed in ReceiveOrderDialog. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderRideSecondOrderTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** The list of the showing ReceiveOrderDialog, or null. */
    static ListView offered() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ReceiveOrderDialog is recognised as a showing dialog that has both a list and a
            // close button.
            ListView list = dialog.isShowing() ? dialog.findViewById(R.id.list) : null;
            // A list with no adapter yet is skipped, so callers never read rows that are not yet
            // bound.
            if (list != null && list.getAdapter() != null && dialog.findViewById(R.id.close) != null) return list;
        }
        return null;
    }

    static int preLoadOrder(String onLocation) throws Exception {
        // control answers with the created order, whose id the checks below use.
        return BackendStandIn.control("POST", "instant-order", "{\"account\":\"D001\",\"strategyName\":\"預載詢\",\"onLocation\":\"" + onLocation + "\"}")
                .getJSONObject("order").getInt("id");
    }

    @Test
    public void c1_aSecondOrderWhileThePassengerIsInTheCarIsLetGoOrGrabbed() throws Exception {
        int[] id = new int[1];
        TakePassengerActivity ride = InstantOrderRideTest.ride(id);
        AppHost.destroyFinished();   // the main screen, which rejects the orders it can't show
        ride.findViewById(R.id.takepassen).performClick();
        AppHost.tapInDialog("乘客是否已上車", android.R.id.button1);
        assertTrue(AppHost.until(() -> ride.findViewById(R.id.input_fare_btn).getVisibility() == View.VISIBLE));

        int letGo = preLoadOrder("臺南市北區公園路1號");
        // offered() is looked up afresh on each poll, since the dialog may be created after the
        // push.
        assertTrue(AppHost.until(() -> offered() != null && offered().getAdapter().getCount() == 1));
        // getView builds a fresh row from the adapter, and its buttons call the same listeners as
        // the row on screen.
        View row = offered().getAdapter().getView(0, null, offered());
        assertEquals("上車地點:臺南市北區公園路1號", ((TextView) row.findViewById(R.id.num)).getText().toString());
        row.findViewById(R.id.btncancel).performClick();
        assertTrue(AppHost.until(() -> {
            try {
                return InstantOrderTest.order(letGo).getJSONObject("offers").getJSONObject("D001").getBoolean("rejected");
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(AppHost.until(() -> offered() == null));
        // One driver's rejection leaves the order dispatching for others.
        assertEquals("dispatching", InstantOrderRideTest.status(letGo));

        int grabbed = preLoadOrder("臺南市中西區民族路二段2號");
        assertTrue(AppHost.until(() -> offered() != null && offered().getAdapter().getCount() == 1));
        offered().getAdapter().getView(0, null, offered()).findViewById(R.id.btngrab).performClick();
        // Waits both for the notice naming the grabbed order's address and for the offer dialog to
        // close.
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("臺南市中西區民族路二段2號") && offered() == null));
        assertEquals("grabbed", InstantOrderRideTest.status(grabbed));
        assertEquals("D001", InstantOrderTest.order(grabbed).getString("driverAccount"));
        AppHost.tapInDialog("臺南市中西區民族路二段2號", R.id.next);
        assertTrue(AppHost.until(() -> {
            try {
                return InstantOrderTest.order(grabbed).has("confirmedAt");
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals("passengerInCar", InstantOrderRideTest.status(id[0]));
        // Grabbing a second order leaves the current ride screen running.
        assertFalse(ride.isFinishing());
    }
}
