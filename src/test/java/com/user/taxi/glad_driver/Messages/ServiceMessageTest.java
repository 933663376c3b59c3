/*
 * Opens the inbox from the main screen's message button and checks its rows against
 * BackendStandIn's messages. Rows are found by their text, and message reads back a field of a
 * stored message. One test reads and answers a message, then checks the main screen's badges when
 * the driver comes back. The other makes one message-list request fail and checks the empty list
 * and its retry text.
 */
package com.user.taxi.glad_driver.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Navigation.Message.MessageDetailActivity;
import com.user.taxi.glad_driver.Navigation.Message.ServiceMessageActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import org.json.JSONArray;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G41 the inbox behind the main screen's "訊息" button, against the stand-in's messages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMessageTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** A field of the stand-in's message with that id, as text. */
    static String message(int id, String field) {
        // Scans the messages in the backend's state for the first one with that id. optString
        // gives "" for a field the message lacks. A missing id raises an AssertionError.
        try {
            JSONArray messages = BackendStandIn.state().getJSONObject("state").getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                if (messages.getJSONObject(i).getInt("id") == id) return messages.getJSONObject(i).optString(field);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no message " + id);
    }

    private static View row(RecyclerView list, String content) {
        // Only rows that are laid out count, through getChildCount and getChildAt, so a row
        // scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (content.contentEquals(((TextView) row.findViewById(R.id.messages_content)).getText())) return row;
        }
        return null;
    }

    private static ServiceMessageActivity openInbox(OrderReceiveActivity main) throws Exception {
        // Tapping message_layout must open ServiceMessageActivity, which is checked before that
        // screen is opened.
        main.findViewById(R.id.message_layout).performClick();
        Intent next = AppHost.nextScreen();
        assertEquals(ServiceMessageActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.open(next);
    }

    @Test
    public void g41_readingAndAnsweringAMessageChecksItAndClearsTheMainScreensBadge() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        TextView noReply = main.findViewById(R.id.message_not_replied_amount);
        // data.json: D001 has two unread messages, one of them waiting for an answer
        assertTrue(AppHost.until(() -> "1".contentEquals(noReply.getText())));
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_notify).getVisibility());

        ServiceMessageActivity inbox = openInbox(main);
        RecyclerView list = inbox.findViewById(R.id.message_recyclerview);
        // the important tab first
        assertTrue(AppHost.until(() -> list.getChildCount() == 1 && row(list, "本週六凌晨2點至4點系統維護。") != null));
        inbox.findViewById(R.id.general_message_tab).performClick();
        assertTrue(AppHost.until(() -> list.getChildCount() == 2 && row(list, "下週末是否可支援夜間班次？") != null));
        View asking = row(list, "下週末是否可支援夜間班次？");
        assertEquals(View.VISIBLE, asking.findViewById(R.id.message_not_replied_tag).getVisibility());
        // The asking row shows both its not-replied tag and its unchecked mark before it is
        // opened.
        assertEquals(View.VISIBLE, asking.findViewById(R.id.unchecked).getVisibility());

        asking.findViewById(R.id.messages_container).performClick();
        Intent next = AppHost.nextScreen();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        MessageDetailActivity detail = AppHost.open(next);
        // Opening the detail alone marks message 2 as checked at the backend.
        assertTrue(AppHost.until(() -> "true".equals(message(2, "isChecked"))));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reply_container).getVisibility());

        detail.findViewById(R.id.positive_reply_button).performClick();
        assertTrue(AppHost.until(() -> "是".equals(message(2, "driver_response"))));
        TextView replied = detail.findViewById(R.id.replied_hint);
        assertTrue(AppHost.until(() -> replied.getVisibility() == View.VISIBLE && replied.getText().toString().contains("是")));
        // After the answer the reply buttons are hidden and the hint shows "是".
        assertEquals(View.GONE, detail.findViewById(R.id.reply_container).getVisibility());

        detail.finish();
        inbox.onBackPressed();
        new SaveDriverInfoInApp(main).putLatlng("22.997", "120.212");          // the phone's last fix, as MapService keeps it
        // Returning to the main screen makes it refresh its badges.
        AppHost.backTo(main);
        // nothing waits for an answer now; the important message is still unread
        assertTrue(AppHost.until(() -> noReply.getVisibility() == View.GONE));
        // The message dot stays visible because the important message is still unchecked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_notify).getVisibility());
    }

    @Test
    public void g41_aServerErrorLeavesTheListEmptyWithARetryText() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        // Exactly one GET of the message list fails, and that is the request the inbox sends when
        // it opens.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/driverinstantmessage\",\"status\":500,\"times\":1}");
        ServiceMessageActivity inbox = openInbox(main);
        TextView reminder = inbox.findViewById(R.id.empty_message_reminder);
        // The error both sets the empty text and opens a dialog with the same words.
        assertTrue(AppHost.until(() -> "請再試一次".contentEquals(reminder.getText()) && AppHost.dialogText().contains("請再試一次")));
        // The list itself is hidden while the retry text is shown.
        assertEquals(View.GONE, inbox.findViewById(R.id.message_recyclerview).getVisibility());
    }
}
