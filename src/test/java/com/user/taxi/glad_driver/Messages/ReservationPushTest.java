/*
 * Hands reservation and shift-order pushes to the app's FCM service through
 * PushedMessageTest.push. Each push is followed to the screen it opens, the button that leads on,
 * and the behaviour record the app sends to BackendStandIn. The two tests share the reservation
 * map builder and the recorded log check. Sounds are prepared before each test and the app is shut
 * down after it.
 */
package com.user.taxi.glad_driver.Messages;

import static com.user.taxi.glad_driver.Messages.PushedMessageTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.Navigation.Reserve.DriverCancelTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.PassengerCancelTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.RemindTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveNotifyTest;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveStartTest;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F2 the reservation and shift-order pushes, handed to the app's FCM service as Firebase does: each reaches its notice. */
@RunWith(RobolectricTestRunner.class)
public class ReservationPushTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @Before
    public void soundsThePhoneCanPlay() {
        // Each test plays alert sounds, so they are prepared before every test.
        ReserveStartTest.playableSounds();
    }

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** A reservation push of that type, three hours ahead in the phone's time. */
    private static Map<String, String> reservation(String topic, String id) {
        // The map is a mutable HashMap so that callers can add keys, as the matched case does with
        // callMethod.
        Map<String, String> data = new HashMap<>();
        data.put("topic", topic);
        data.put("id", id);
        // The time is 3 × 3,600,000 ms, which is three hours past now. SimpleDateFormat formats it
        // in the default time zone.
        data.put("reservationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3 * 3600_000L)));
        data.put("onLocation", "臺南市東區長榮路一段");
        return data;
    }

    /** Whether the app's behaviour records at the stand-in hold that text. */
    private static boolean recorded(String text) {
        try {
            // The whole behaviour log is turned into a string and searched for the substring, so
            // the text may appear in any entry.
            return BackendStandIn.state().getJSONObject("state").getJSONObject("logs").getJSONArray("behavior").toString().contains(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void f2_cancelsAndAMatchOpenTheirNoticesAndThePassengersCancelLeadsToTheAssignedList() throws Exception {
        AppHost.mainScreen("D001", "pass1234", "300");
        // Id 501 is the one whose behaviour record is checked at the end of the test.
        push(reservation("預約單已被乘客取消", "501"));
        Intent next = ReserveNotifyTest.nextWithComponent();
        assertEquals(PassengerCancelTranslucentActivity.class.getName(), next.getComponent().getClassName());
        AppHost.open(next);
        assertTrue(AppHost.dialogText().contains("乘客取消預約訂單\n"));
        assertTrue(AppHost.dialogText().contains("臺南市東區長榮路一段"));
        // Confirming the passenger's cancel leads to ReserveListActivity.
        AppHost.tapInDialog("乘客取消預約訂單", R.id.alarmConfirm);
        assertEquals(ReserveListActivity.class.getName(), ReserveNotifyTest.nextWithComponent().getComponent().getClassName());

        push(reservation("預約單已被司機取消", "502"));
        next = ReserveNotifyTest.nextWithComponent();
        assertEquals(DriverCancelTranslucentActivity.class.getName(), next.getComponent().getClassName());
        AppHost.open(next);
        assertTrue(AppHost.dialogText().contains("司機取消預約訂單\n"));
        AppHost.tapInDialog("司機取消預約訂單", R.id.alarmConfirm);
        // The driver's cancel also leads to that list. Its intent is taken here so the match
        // notice that follows is the next screen.
        ReserveNotifyTest.nextWithComponent();                                           // the assigned list again

        Map<String, String> matched = reservation("預約單已被分單", "503");
        // callMethod is extra data that only the match push carries.
        matched.put("callMethod", "1");
        push(matched);
        next = ReserveNotifyTest.nextWithComponent();
        assertEquals(RemindTranslucentActivity.class.getName(), next.getComponent().getClassName());
        AppHost.open(next);
        assertTrue(AppHost.dialogText().contains("預約單已配對\n"));
        // The record for 501 is uploaded after the fact, so the test polls for it instead of
        // reading it once.
        assertTrue(AppHost.until(() -> recorded("乘客取消預約(顯示+語音) - 預約單號:501")));
    }

    @Test
    public void f2_aDesignatedReservationIsAnnouncedOnTheMainScreenAndAShiftOrderAsksTheServerFirst() throws Exception {
        AppHost.mainScreen("D001", "pass1234", "300");
        push(reservation("預約單派單", "504"));
        // No screen is checked for a designated reservation, only its behaviour record.
        assertTrue(AppHost.until(() -> recorded("車隊指定預約單(顯示+語音)- 預約單號:504")));

        // an order the server still has open, pushed as a near shift order
        int id = BackendStandIn.control("POST", "instant-order", "{\"account\":\"D002\"}").getJSONObject("order").getInt("id");
        Map<String, String> order = new HashMap<>();
        order.put("topic", "預約排單通知");
        order.put("orderID", String.valueOf(id));
        order.put("shiftProgram", "1");
        order.put("onLocation", "台南火車站排班點");
        order.put("offLocation", "臺南市安平區安平路");
        order.put("onGPS", "22.997224,120.211582");
        order.put("offGPS", "22.999,120.16");
        order.put("passenagerNote", "");
        order.put("time", "5");
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/orderCondition\",\"status\":500,\"times\":1}");
        push(order);
        // the server can't tell the order's state: the driver is sent to the records
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("無法取得未完成的排班單資訊")));
        AppHost.tapInDialog("無法取得未完成的排班單資訊", R.id.next);
        // The error dialog's next button opens the order records.
        assertEquals(OrderRecordAcitvity.class.getName(), ReserveNotifyTest.nextWithComponent().getComponent().getClassName());

        push(order);
        // With a working server, the push shows the order's pickup place, followed by a line
        // break.
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("台南火車站排班點\n")));
        assertTrue(AppHost.dialogText().contains("已派遣，請按此鍵"));
    }
}
