/*
 * Drives an instant order through the app until the driver has grabbed it and sees the confirm
 * dialog. Then it hands the FCM service a cancel push for that order and checks two results: the
 * system notification under the service's fixed id, and the dialog that shows the passenger's
 * reason and the order number.
 */
package com.user.taxi.glad_driver.Messages;

import static com.user.taxi.glad_driver.Messages.PushedMessageTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.FireBaseTool.DriverFirebaseMessagingService;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import java.util.Map;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveStartTest;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F2 an instant order the passenger cancels, pushed while the driver who grabbed it is still to confirm. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderCancelPushTest {
    /**
     * One backend is started for the whole class and shared by its tests.
     */
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        // Closes the app after each test, so the next test starts from a fresh main screen.
        AppHost.shutDown();
    }

    @Test
    public void f2_theCancelNotifiesAndTellsTheDriverWhoGrabbedItWhy() throws Exception {
        // Prepares the sounds as ReserveStartTest does, before any order alert plays.
        ReserveStartTest.playableSounds();
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        // Waits until the offline page is hidden, meaning the driver is online, before an order is
        // created for him.
        assertTrue(AppHost.until(() -> main.findViewById(R.id.lineout).getVisibility() != View.VISIBLE));
        // The backend gives the new order its id. That id then goes into the push and into both
        // expected texts.
        int id = BackendStandIn.control("POST", "instant-order", "{\"account\":\"D001\"}").getJSONObject("order").getInt("id");
        ListView list = main.findViewById(R.id.list);
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // Tapping button1 on the single row grabs the order. The pickup-location dialog shows that
        // the driver is now at the confirm step.
        list.getAdapter().getView(0, null, list).findViewById(R.id.button1).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客上車地點")));

        // Of the comma-separated cancelReason, the dialog is expected to show "臨時不搭了", its third
        // part.
        push(Map.of("topic", "手機捷招單已取消接單", "id", String.valueOf(id), "cancelReason", "1,乘客,臨時不搭了",
                "onLocation", "臺南市東區前鋒路210號(台南火車站後站)"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getNotification(DriverFirebaseMessagingService.ANDROID_FIREBASE_MESSAGE_NOTIFY_ID);
        // With an order id of 12, for example, the text must be "提醒:12單,乘客已取消".
        assertEquals("提醒:" + id + "單,乘客已取消", notice.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("臨時不搭了\n取消訂單編號: " + id)));
    }
}
