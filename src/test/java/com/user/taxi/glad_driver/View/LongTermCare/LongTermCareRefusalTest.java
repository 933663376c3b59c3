/*
 * Checks that when the backend answers order 9003's pick-up status change with a 500, the screen
 * asks to try again, the pick-up button stays shown and the backend order gets no actualGetOnTime.
 */
package com.user.taxi.glad_driver.View.LongTermCare;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.confirm;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.openOrderNear;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.order;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.R;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** I47: a pick-up the server refuses leaves the order waiting for the driver. */
@RunWith(RobolectricTestRunner.class)
public class LongTermCareRefusalTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void i47_aRefusedPickUpAsksToRetryAndKeepsTheOrderWaiting() throws Exception {
        LongTermCareReserveListActivity orders = orders();
        openOrderNear(orders, "臺南市東區裕農路", 22.99, 120.23);
        // The fault is set after the order is opened, so the pick-up tap's PUT to the order's
        // status path is the request that fails; times 1 lets a later retry through.
        BackendStandIn.control("POST", "fail", "{\"method\":\"PUT\",\"path\":\"/app/api/long_term_care/order/status/9003\",\"status\":500,\"times\":1}");
        orders.findViewById(R.id.take_passenger_btn).performClick();
        confirm("請再試一次");
        // The button staying visible is what lets the driver retry, and the missing
        // actualGetOnTime shows that the backend stored no pick-up.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.take_passenger_btn).getVisibility());
        assertFalse(order(9003).has("actualGetOnTime"));
    }
}
