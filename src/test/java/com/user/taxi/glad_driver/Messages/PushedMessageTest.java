/*
 * Builds DriverFirebaseMessagingService through Robolectric and calls onMessageReceived or
 * onNewToken on it directly, as Firebase would. The tests then follow each push to its result: the
 * posted notification and its full-screen intent, the screen the main activity opens next, and the
 * answer or token that BackendStandIn records. push is also used by the other push tests in this
 * package.
 */
package com.user.taxi.glad_driver.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Dialog.DialoagTranslucentActivity;
import com.user.taxi.glad_driver.FireBaseTool.DriverFirebaseMessagingService;
import com.user.taxi.glad_driver.Navigation.Dialog.MessageTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Message.ServiceMessageActivity;
import com.user.taxi.glad_driver.R;
import java.util.Map;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G42 a pushed service message and G43 the latest news, delivered to the app's FCM service as its host does. */
@RunWith(RobolectricTestRunner.class)
public class PushedMessageTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** Hands a data message to the app's FCM service, as Firebase does when a push arrives. */
    public static void push(Map<String, String> data) {
        // Each push builds and creates a new service instance, so no service state carries over
        // from one push to the next.
        DriverFirebaseMessagingService service = Robolectric.buildService(DriverFirebaseMessagingService.class).create().get();
        // The sender address only lets the Builder build the message. Everything the app reads
        // comes from the data map.
        service.onMessageReceived(new RemoteMessage.Builder("driver@fcm.googleapis.com").setData(data).build());
    }

    @Test
    public void g42_aServiceMessageNotifiesOpensTheInboxAndIsAnsweredOnItsNotice() throws Exception {
        AppHost.mainScreen("D001", "pass1234", "300");
        // messageId 2 ties the push to BackendStandIn's message 2, and require_driver_response
        // asks the driver for an answer.
        push(Map.of("topic", "客服訊息", "serviceMessage", "下週末是否可支援夜間班次？", "messageId", "2", "require_driver_response", "true"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getNotification(DriverFirebaseMessagingService.ANDROID_FIREBASE_MESSAGE_NOTIFY_ID);
        assertEquals("客服訊息", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("下週末是否可支援夜間班次？", notice.extras.getString(Notification.EXTRA_TEXT));
        // The full-screen intent opens the inbox on tab 0. The default of -1 makes a missing extra
        // fail the check.
        Intent tapped = shadowOf(notice.fullScreenIntent).getSavedIntent();
        assertEquals(ServiceMessageActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(0, tapped.getIntExtra("tab", -1));

        // the main screen hears the push and puts the message in front of the driver, who answers it there
        Intent next = AppHost.nextScreen();
        assertEquals(MessageTranslucentActivity.class.getName(), next.getComponent().getClassName());
        Activity notify = AppHost.open(next);
        assertTrue(AppHost.dialogText().contains("下週末是否可支援夜間班次？"));
        // The positive button answers the message. The answer is then checked at the backend, not
        // in the app.
        AppHost.tapInDialog("下週末是否可支援夜間班次？", R.id.positive_btn);
        assertTrue(AppHost.until(() -> notify.isFinishing()));
        assertEquals("true", ServiceMessageTest.message(2, "isChecked"));
        // An answer through the notice marks the message as checked and stores "是" as the driver's
        // response.
        assertEquals("是", ServiceMessageTest.message(2, "driver_response"));
    }

    @Test
    public void g42_aShiftBoardNoticeClosesItselfAfterSevenSeconds() throws Exception {
        AppHost.mainScreen("D001", "pass1234", "300");
        // The reference value "排班看板" is what makes this notice close on its own.
        push(Map.of("topic", "排班看板", "serviceMessage", "台南火車站缺車", "reference", "排班看板"));
        Activity notify = AppHost.open(AppHost.nextScreen());
        assertTrue(AppHost.dialogText().contains("台南火車站缺車"));
        long shown = System.currentTimeMillis();
        assertTrue(AppHost.until(() -> notify.isFinishing()));
        // The dialog is already open before shown is taken, so the test asks for a little less
        // than seven seconds, leaving 500 ms of slack.
        assertTrue(System.currentTimeMillis() - shown >= 6500);
    }

    @Test
    public void g43_latestNewsAsksToLookAndThenOpensTheInbox() throws Exception {
        // Only permissions are set up here; no main screen is opened before the news push arrives.
        AppHost.grantedEarlier();
        push(Map.of("topic", "最新消息"));
        Intent next = AppHost.nextScreen();
        assertEquals(DialoagTranslucentActivity.class.getName(), next.getComponent().getClassName());
        AppHost.open(next);
        assertTrue(AppHost.dialogText().contains("請到側選單查看最新消息"));
        AppHost.tapInDialog("請到側選單查看最新消息", R.id.next);
        // Tapping the dialog's next button moves on to the inbox.
        next = AppHost.nextScreen();
        assertEquals(ServiceMessageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void b23_aNewTokenFromFirebaseIsSentToTheServer() throws Exception {
        AppHost.grantedEarlier();
        BackendStandIn.logInOnce("D001", "pass1234", "300");
        // the one FCM service of the manifest also takes the new tokens
        Robolectric.buildService(DriverFirebaseMessagingService.class).create().get().onNewToken("fcm-token-of-this-phone");
        assertTrue(AppHost.until(() -> {
            try {
                // Polls the first driver in the backend's state until its firebaseToken matches
                // the token just passed in.
                return BackendStandIn.state().getJSONObject("state").getJSONArray("drivers").getJSONObject(0)
                        .optString("firebaseToken").equals("fcm-token-of-this-phone");
            } catch (Exception e) {
                // Checked JSON exceptions are rethrown unchecked so the lambda can pass them to
                // until.
                throw new IllegalStateException(e);
            }
        }));
    }
}
