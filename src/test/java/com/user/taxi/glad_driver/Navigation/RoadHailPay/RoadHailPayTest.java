/*
 * Drives the payment of a finished ride through the real screens under Robolectric. The path runs
 * from login on the main screen, through the order records and one ride's detail, to the payment
 * screen and then the QR screen, checking the backend's recorded state along the way. The shared
 * `BackendStandIn` class rule serves both the test and the `payment` helper, which reads orders
 * from the backend's state snapshot. Each injected failure is armed just before the step it should
 * hit and fires once, so the retry straight after it succeeds.
 */
package com.user.taxi.glad_driver.Navigation.RoadHailPay;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.confirm;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.tapRow;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderDetailActivity;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.Navigation.Qrcode.QRcodeActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F38: paying for a finished ride, from its order detail in the records. */
@RunWith(RobolectricTestRunner.class)
public class RoadHailPayTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    /**
     * Scans the snapshot's `orders` array for the given id. Returns that order's `payment` object,
     * or null both when the order has none (`optJSONObject`) and when no order has the id.
     */
    static JSONObject payment(int orderId) throws Exception {
        JSONObject all = BackendStandIn.state().getJSONObject("state");
        for (int i = 0; i < all.getJSONArray("orders").length(); i++) {
            JSONObject o = all.getJSONArray("orders").getJSONObject(i);
            if (o.getInt("id") == orderId) return o.optJSONObject("payment");
        }
        return null;
    }

    @Test
    public void f38_theFareGoesToAQrCodeThatShowsThePassengersPaymentAndReturnsToTheMainScreen() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        main.findViewById(R.id.history_layout).performClick();
        OrderRecordAcitvity records = AppHost.open(AppHost.nextScreen());
        RecyclerView list = records.findViewById(R.id.record_listview);
        // Waits until the adapter has rows and the list has laid out child views, since `tapRow`
        // looks among the visible children.
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0));
        tapRow(list, "臺南市東區前鋒路210號");
        OrderDetailActivity detail = AppHost.open(AppHost.nextScreen());
        // The detail fills in its fare after opening, so the generate button is pressed only once
        // 185 is shown.
        assertTrue(AppHost.until(() -> text(detail, R.id.payfare).equals("NT$ 185")));
        detail.findViewById(R.id.btn_generate).performClick();

        RoadHailPayActivity pay = AppHost.open(AppHost.nextScreen());
        EditText amount = pay.findViewById(R.id.amount);
        // The payment screen starts from the fare the detail showed.
        assertEquals("185", amount.getText().toString());
        pay.findViewById(R.id.btn_clear).performClick();
        pay.findViewById(R.id.btn_generate).performClick();
        // An emptied amount only raises a toast and opens no screen, so the next `nextScreen`
        // still belongs to the later generate.
        assertEquals("請輸入金額", ShadowToast.getTextOfLatestToast());
        amount.setText("200");
        // Fails the QR request once with a 500: the first generate with 200 shows the retry
        // dialog, and the second goes through.
        BackendStandIn.control("POST", "fail", "{\"method\":\"POST\",\"path\":\"/app/api/order/qrcode\",\"status\":500,\"times\":1}");
        pay.findViewById(R.id.btn_generate).performClick();
        confirm("請再試一次");
        pay.findViewById(R.id.btn_generate).performClick();

        QRcodeActivity qr = AppHost.open(AppHost.nextScreen());
        // The backend stores the amount typed last (200) for order 1001, not the prefilled 185.
        assertEquals(200, payment(1001).getInt("amount"));
        assertEquals("Android Line手機:掃QRcode即可行動付款", text(qr, R.id.remind_txt));
        // Records the passenger's payment (method 2) in the backend before the driver checks the
        // payment status.
        BackendStandIn.control("POST", "pay", "{\"orderId\":1001,\"paymentMethod\":2}");
        qr.findViewById(R.id.inspect_pay_status).performClick();
        confirm("付款金額為200元");
        // Confirming the payment dialog leads back to the main screen.
        assertEquals(OrderReceiveActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());
    }
}
