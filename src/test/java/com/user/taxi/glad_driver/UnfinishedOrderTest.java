/*
 * Checks what the main screen does at start with the orders kept locally from an earlier run. One
 * grabbed order is created in BackendStandIn, the local store is seeded with it and with order
 * 1001, and the screen is started as D002. When the unfinished-order list loads, a reminder dialog
 * naming the pick-up place appears and only the unfinished id is kept. When that request fails
 * once with a 500, the kept ids stay as they were.
 */
package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.user.taxi.glad_driver.Respository.Local.SaveNotConfirmOrderInApp;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;
import java.util.List;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B6: the main screen's start reminds of an unfinished order and drops the orders an earlier run kept that are no longer unfinished. */
@RunWith(RobolectricTestRunner.class)
public class UnfinishedOrderTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** The orders an earlier run kept as not yet confirmed: the unfinished one and one long finished. */
    static SaveNotConfirmOrderUseCase keptEarlier(int unfinished) {
        // Writes through the app's own local store, so the main screen started afterwards reads
        // these entries and the test can read back what the screen left.
        SaveNotConfirmOrderUseCase kept = new SaveNotConfirmOrderUseCase(new SaveNotConfirmOrderInApp(RuntimeEnvironment.getApplication()));
        kept.addNotConfirmGeneralOrder(String.valueOf(unfinished));
        // Order 1001 goes into both kept lists, so its removal can be seen in each.
        kept.addNotConfirmGeneralOrder("1001");
        kept.addAddedOrder("1001");
        return kept;
    }

    static int grabbedEarlier() throws Exception {
        // Asks the backend to create an instant order already grabbed by D002 at the given pick-up
        // place and returns its id, which the seeded list and the reminder both refer to.
        return BackendStandIn.control("POST", "instant-order", "{\"teamCode\":\"300\",\"status\":\"grabbed\",\"driverAccount\":\"D002\",\"onLocation\":\"臺南市東區林森路一段\"}")
                .getJSONObject("order").getInt("id");
    }

    @Test
    public void b6_theStartRemindsOfTheUnfinishedOrderAndForgetsTheFinishedOnes() throws Exception {
        int unfinished = grabbedEarlier();
        SaveNotConfirmOrderUseCase kept = keptEarlier(unfinished);
        AppHost.mainScreen("D002", "pass5678", "300");
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("您有一筆即時單尚未完成，請至「派車單歷史紀錄」確認訂單狀態。\n上車地點：臺南市東區林森路一段")));
        assertTrue(AppHost.until(() -> kept.getTotalNotConfirmGeneralOrder().equals(List.of(String.valueOf(unfinished)))));
        // After the cleanup the added-order list reads back as a single empty string, not as an
        // empty list.
        assertEquals(List.of(""), kept.getTotalAddedOrder());
    }

    @Test
    public void b6_whenTheListCannotBeHadTheKeptOrdersStay() throws Exception {
        int unfinished = grabbedEarlier();
        SaveNotConfirmOrderUseCase kept = keptEarlier(unfinished);
        // Makes the next GET of the unfinished list answer 500 once; the wait below relies on the
        // fault leaving the backend's faults list once it has been used.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/v2/nonfinishbill\",\"status\":500,\"times\":1}");
        AppHost.mainScreen("D002", "pass5678", "300");
        assertTrue(AppHost.until(() -> {
            try {
                return BackendStandIn.state().getJSONArray("faults").length() == 0;
            } catch (Exception e) {
                return false;
            }
        }));
        long answered = System.currentTimeMillis() + 1000;   // the refused answer reaches the main thread
        // A fixed one-second wait stands in for a condition, because nothing on screen marks that
        // the refused answer was handled.
        AppHost.until(() -> System.currentTimeMillis() > answered);
        // containsAll is enough here, since the test only needs both seeded ids to remain.
        assertTrue(kept.getTotalNotConfirmGeneralOrder().containsAll(List.of(String.valueOf(unfinished), "1001")));
        assertTrue(kept.getTotalAddedOrder().contains("1001"));
    }
}
