/*
 * Checks the non-cash payment list, the stored-value records and a QR payment that must later show
 * in the payment list. Each test first saves team 300's app settings to Firestore and then opens
 * the main screen as D001. The tests use the row and dialog helpers of OrderRecordTest, and they
 * force single server failures to check the retry texts.
 */
package com.user.taxi.glad_driver.Navigation.DriverInfo;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.confirm;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.dialog;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.pickMonth;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.tapRow;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.text;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.DriverStoredRecordActivity;
import com.user.taxi.glad_driver.Main.FunctionActivity;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest;
import com.user.taxi.glad_driver.Navigation.OrderRecord.ReservationDetail;
import com.user.taxi.glad_driver.Navigation.Qrcode.QRcodeActivity;
import com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import java.util.Calendar;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F39 and F40: the non-cash payment list and the stored-value records. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    /**
     * Set again before each test by mainScreen, which also saves the settings.
     */
    private OrderReceiveActivity main;

    /** A team whose settings open signings and deductions, and its driver on the main screen. */
    @Before
    public void mainScreen() throws Exception {
        // Saves the settings document under team 300, the same team the driver logs in with below.
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(AppSettingHandlerTest.settingsDocument());
        // Runs the main looper's pending work so the Firestore write is handled before the main
        // screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        main = AppHost.mainScreen("D001", "pass1234", "300");
    }

    static boolean shows(RecyclerView list, String text) {
        // The list must already have laid-out rows and hold that exact text, so polling with it
        // waits for loading to finish.
        return list.getChildCount() > 0 && texts(list).contains(text);
    }

    @Test
    public void f39_theMonthsMobilePaymentsAndSigningsShowAndARefusedMonthAsksToRetry() throws Exception {
        main.findViewById(R.id.signing_layout).performClick();
        DriverFareListActivty fares = AppHost.open(AppHost.nextScreen());
        RecyclerView mobilePay = fares.findViewById(R.id.replenishment_pay);
        assertTrue(AppHost.until(() -> shows(mobilePay, "金額: 320")));
        // Each mobile-payment row also shows its method and state.
        assertTrue(texts(mobilePay).contains("LINE Pay-結完帳"));

        // The signing tab fills a separate list, enterprise_list.
        fares.findViewById(R.id.signing_btn).performClick();
        RecyclerView signings = fares.findViewById(R.id.enterprise_list);
        assertTrue(AppHost.until(() -> shows(signings, "(示範科技股份有限公司) 臺南市東區前鋒路210號 > 臺南科學園區")));
        assertTrue(texts(signings).contains("金額: 450"));

        // One GET of the signing list fails, so the month picked next comes back with an error.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/enterprise/api/web/app/signing/list\",\"status\":500,\"times\":1}");
        fares.findViewById(R.id.button).performClick();
        // pickMonth takes a 1-based month, so 6 is June of last year.
        pickMonth(Calendar.getInstance().get(Calendar.YEAR) - 1, 6);
        assertTrue(AppHost.until(() -> text(fares, R.id.enterprise_list_empty_text).equals("請再試一次")));
        // The same retry text is also shown in a dialog.
        dialog("請再試一次");
    }

    @Test
    public void f38_aReservationsRecordIsPaidByQrCodeAndThePaymentShowsInTheMobilePayments() throws Exception {
        // Creates a finished reservation whose id is used for the payment below.
        int id = OrderRecordTest.finishedReservation();
        main.findViewById(R.id.history_layout).performClick();
        ReservationDetail detail = OrderRecordTest.reservationDetail(AppHost.open(AppHost.nextScreen()));
        // The QR button gets its listener only after the detail has loaded, so the test waits for
        // it before tapping.
        assertTrue(AppHost.until(() -> detail.findViewById(R.id.qrcode).hasOnClickListeners()));
        detail.findViewById(R.id.qrcode).performClick();
        RoadHailPayActivity pay = AppHost.open(AppHost.nextScreen());
        ((EditText) pay.findViewById(R.id.amount)).setText("450");
        pay.findViewById(R.id.btn_generate).performClick();
        QRcodeActivity qr = AppHost.open(AppHost.nextScreen());
        // Marks the reservation as paid at the backend with paymentMethod 2, before the app checks
        // the status.
        BackendStandIn.control("POST", "pay", "{\"reservationId\":" + id + ",\"paymentMethod\":2}");
        qr.findViewById(R.id.inspect_pay_status).performClick();
        confirm("付款金額為450元");
        // Takes the screen that the confirmed payment opens.
        AppHost.nextScreen();

        main.findViewById(R.id.signing_layout).performClick();
        DriverFareListActivty fares = AppHost.open(AppHost.nextScreen());
        RecyclerView mobilePay = fares.findViewById(R.id.replenishment_pay);
        // The new 450 payment now shows among the mobile payments.
        assertTrue(AppHost.until(() -> shows(mobilePay, "金額: 450")));
    }

    @Test
    public void f40_theMenuShowsTheBalanceTheStoredValueAndTheDeductionsAndARefusedListAsksToRetry() throws Exception {
        main.findViewById(R.id.function).performClick();
        FunctionActivity menu = AppHost.open(AppHost.nextScreen());
        tapRow(menu.findViewById(R.id.draw_list), "儲值/扣款紀錄");
        // The failure is set before the screen opens, so the deduction request sent on opening
        // gets the 500.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/store_value/deduct\",\"status\":500,\"times\":1}");
        DriverStoredRecordActivity stored = AppHost.open(AppHost.nextScreen());
        // The balance and the stored list still load, because only the deduction path fails.
        assertTrue(AppHost.until(() -> text(stored, R.id.stored_value_balance_textview).equals("儲值餘額: $1500")));
        RecyclerView storedList = stored.findViewById(R.id.stored_record_rv);
        assertTrue(AppHost.until(() -> shows(storedList, "-$500(剩餘$1500)")));
        // The failed deduction request shows its retry dialog.
        dialog("請再試一次");

        stored.findViewById(R.id.deducted_record_tab).performClick();
        stored.findViewById(R.id.deduction_date_button).performClick();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month that pickMonth takes:
        // January is 0, which becomes 1.
        pickMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        RecyclerView deductions = stored.findViewById(R.id.deduction_record_rv);
        // The failure was set for one request only, so this month's deductions load.
        assertTrue(AppHost.until(() -> shows(deductions, "1490")));
    }
}
