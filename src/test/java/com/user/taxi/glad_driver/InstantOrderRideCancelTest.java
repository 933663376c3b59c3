package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C1's error paths: a server error on the health check leaves the passenger not picked up; the passenger cancels on the way to the pick-up. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderRideCancelTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** Taps 確定 on the ride screen's notice; the main screen behind it shows its own, naming the order. */
    private static void tapInRideScreensNotice(String title) {
        // Only dialogs still showing add text, so a notice already dismissed never matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            StringBuilder text = new StringBuilder();
            if (dialog.isShowing()) AppHost.texts(dialog.getWindow().getDecorView(), text);
            // The main screen's notice carries the same title but also names the order, so that
            // text rules it out.
            if (text.toString().contains(title) && !text.toString().contains("取消訂單編號")) {
                dialog.findViewById(R.id.next).performClick();
                return;
            }
        }
        throw new AssertionError("no notice " + title);
    }

    @Test
    public void c1_aRefusedPickUpRetriesAndAPassengerCancelReturnsToTheMainScreen() throws Exception {
        int[] id = new int[1];
        TakePassengerActivity ride = InstantOrderRideTest.ride(id);
        // The failure is armed before the tap, so the health check that the confirm runs gets the
        // one 500.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/check_app_health\",\"status\":500,\"times\":1}");
        ride.findViewById(R.id.takepassen).performClick();
        AppHost.tapInDialog("乘客是否已上車", android.R.id.button1);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        assertTrue(ride.findViewById(R.id.takepassen).isEnabled());
        assertEquals("grabbed", InstantOrderRideTest.status(id[0]));

        BackendStandIn.control("POST", "passenger-cancel", "{\"orderId\":" + id[0] + ",\"reason\":\"行程有變\"}");
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客取消訂單")));
        // The dialog text is the failure message, so a missing reason shows what was on screen.
        assertTrue(AppHost.dialogText(), AppHost.dialogText().contains("行程有變"));
        assertEquals("passengerCancelled", InstantOrderRideTest.status(id[0]));
        tapInRideScreensNotice("乘客取消訂單");
        // screenAfter skips intents that open the ride screen itself.
        Intent back = InstantOrderRideTest.screenAfter(TakePassengerActivity.class);
        assertEquals(OrderReceiveActivity.class.getName(), back.getComponent().getClassName());
        // Unlike a ride that ends with a fare, a cancelled ride goes back without isCloseOutline.
        assertFalse(back.hasExtra("isCloseOutline"));
        assertTrue(ride.isFinishing());
    }
}
