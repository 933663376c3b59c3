/*
 * Checks that a car outside every shift area sees no queue button on the main screen. It also
 * covers a car that drives off after the button appears: the backend refuses the tap with a
 * dialog, no queue entry is made, and the button hides again. The location, text and queue helpers
 * and the teardown all come from ShiftQueueTest.
 */
package com.user.taxi.glad_driver;

import static com.user.taxi.glad_driver.ShiftQueueTest.carAt;
import static com.user.taxi.glad_driver.ShiftQueueTest.mapService;
import static com.user.taxi.glad_driver.ShiftQueueTest.queue;
import static com.user.taxi.glad_driver.ShiftQueueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.user.taxi.glad_driver.Service.MapService;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B3: a car outside every shift area, and a queue the stand-in refuses (its own app start). */
@RunWith(RobolectricTestRunner.class)
public class ShiftQueueRefusedTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        // Reuses ShiftQueueTest's teardown, because mapService stores the service it builds in
        // ShiftQueueTest's static location field, which only that teardown destroys before
        // shutting the app down.
        new ShiftQueueTest().closeTheApp();
    }

    @Test
    public void b3_outsideEveryAreaNoQueueAndTheStandInRefusesAPositionOutside() throws Exception {
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        MapService map = mapService();
        // The fix is delivered straight to the service, and the test then polls until the screen
        // reports it is in no area.
        carAt(map, 23.1, 120.3);
        assertTrue(AppHost.until(() -> text(main, R.id.scheduledAvailableName).equals("目前沒有在排班區內")));
        assertEquals(View.GONE, main.findViewById(R.id.assignbtn).getVisibility());

        carAt(map, 23.0015, 120.1606);  // 安平古堡
        assertTrue(AppHost.until(() -> main.findViewById(R.id.assignbtn).getVisibility() == View.VISIBLE));
        carAt(map, 23.1, 120.3);  // drives off before the tap: the stand-in checks the position sent
        main.findViewById(R.id.assignbtn).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("目前位置不在排班區域內")));
        // The refused tap must leave the area's queue empty; queue returns an empty array when the
        // area has no entry at all, so length 0 covers both cases.
        assertEquals(0, queue("安平古堡").length());
        assertEquals(View.GONE, main.findViewById(R.id.assignbtn).getVisibility());
    }
}
