package com.user.taxi.glad_driver;

import static com.user.taxi.glad_driver.ShiftQueueTest.carAt;
import static com.user.taxi.glad_driver.ShiftQueueTest.mapService;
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

/** B3: the offline page downloads the shift areas again (重新下載排班區); the areas it got are the ones the location service checks. */
@RunWith(RobolectricTestRunner.class)
public class ShiftAreaReloadTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        new ShiftQueueTest().closeTheApp();
    }

    @Test
    public void b3_theShiftAreasDownloadedAgainOfflineAreTheOnesTheScreenChecks() throws Exception {
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        MapService map = mapService();
        View offlinePage = main.findViewById(R.id.lineout);
        main.findViewById(R.id.outlinebtn).performClick();
        AppHost.tapInDialog("離線", R.id.next);
        assertTrue(AppHost.until(() -> offlinePage.getVisibility() == View.VISIBLE));
        AppHost.until(() -> false);                                            // the download going offline starts (with the token refresh) ends first
        carAt(map, 23.0015, 120.1606);                                         // 安平古堡

        // a server error: the areas were cleared before the download, so coming back to the screen finds none
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/shift-area/allIdentificationCode\",\"status\":500}");
        main.findViewById(R.id.reset_schedual_button).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        AppHost.tapInDialog("請再試一次", android.R.id.button1);
        AppHost.backTo(main);
        assertEquals("", text(main, R.id.scheduledAvailableName));

        main.findViewById(R.id.reset_schedual_button).performClick();
        assertTrue(AppHost.until(() -> !AppHost.dialogText().contains("下載中")));
        AppHost.backTo(main);
        assertTrue(AppHost.until(() -> text(main, R.id.scheduledAvailableName).equals("目前可能位於:安平古堡")));
    }

    @Test
    public void b3_theAreasWhoseFirstDownloadFailedAreDownloadedOnTheRetry() throws Exception {
        // the main screen's sync gets the area codes, then the areas themselves fail once
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/shift-area/allArea\",\"status\":500,\"times\":1}");
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        MapService map = mapService();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        AppHost.tapInDialog("請再試一次", android.R.id.button1);
        carAt(map, 22.997, 120.212);                                           // inside 台南火車站's polygon
        assertTrue("the areas were not downloaded again",
                AppHost.until(() -> text(main, R.id.scheduledAvailableName).equals("目前可能位於:台南火車站")));
    }
}
