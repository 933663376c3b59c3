package com.user.taxi.glad_driver.View.SigningAuthentication;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.confirm;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.dialog;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SignatureFragmant;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.TotalSignatureFragment;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** G1: an enterprise signing made on the driver's phone, from the trip to the employee's signature. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SigningCreateTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** The signing hub behind the main screen's button, shown once the team's settings open enterprise signing. */
    static EnterpriceSigningTotalFunctionsActivity hub() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(AppSettingHandlerTest.settingsDocument());
        View[] button = new View[1];
        assertTrue(AppHost.until(() -> (button[0] = shown(main.findViewById(R.id.replenishment_pay),
                main.findViewById(R.id.replenishment_pay_lineout_button))) != null));
        button[0].performClick();
        return AppHost.open(AppHost.nextScreen());
    }

    private static View shown(View... views) {
        for (View view : views) if (view.isShown()) return view;
        return null;
    }

    static JSONArray state(String name) throws Exception {
        return BackendStandIn.state().getJSONObject("state").getJSONArray(name);
    }

    private static Fragment page(SigningAuthenticationActivity auth) {
        return auth.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    /** The trip typed on the signing screen, its pick-up taken from the landmark search, then the employee's page. */
    private static SigningAuthenticationActivity tripEntered(boolean showQrCode) throws Exception {
        hub().findViewById(R.id.to_signing_update_btn).performClick();
        SigningUpdateActivity trip = AppHost.open(AppHost.nextScreen());
        EditText on = trip.findViewById(R.id.on_location_edit);
        on.setText("台南");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(AppHost.until(() -> trip.findViewById(R.id.location_search_layout).isShown()));
        tapRow(trip.findViewById(R.id.off_location_search_recyclerview), "台南高鐵站");
        assertEquals("台南高鐵站", on.getText().toString());
        ((EditText) trip.findViewById(R.id.off_location_edit)).setText("成功大學");
        ((EditText) trip.findViewById(R.id.note_edit)).setText("拜訪客戶");
        ((EditText) trip.findViewById(R.id.price_text)).setText("300");

        if (showQrCode) {
            trip.findViewById(R.id.open_qrcode_btn).performClick();
            Fragment[] qr = new Fragment[1];
            assertTrue(AppHost.until(() -> (qr[0] = trip.getSupportFragmentManager().findFragmentByTag("qrCodePage")) != null
                    && qr[0].getView() != null));
            assertNotNull(((ImageView) qr[0].requireView().findViewById(R.id.qr_code_img)).getDrawable());
            JSONObject passengerQr = state("temporarySignings").getJSONObject(state("temporarySignings").length() - 1);
            assertEquals("台南高鐵站", passengerQr.getString("temporaryOnLocation"));
            assertEquals(300, passengerQr.getInt("temporaryAmount"));
            qr[0].requireView().findViewById(R.id.close_page_btn).performClick();
            assertTrue(AppHost.until(() -> trip.getSupportFragmentManager().findFragmentByTag("qrCodePage") == null));
        }
        trip.findViewById(R.id.next).performClick();
        SigningAuthenticationActivity auth = AppHost.open(AppHost.nextScreen());

        Spinner companies = auth.findViewById(R.id.company_select_spinner);
        assertTrue(AppHost.until(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 4));
        assertEquals("示範物流有限公司", companies.getAdapter().getItem(3));
        companies.setSelection(3);
        assertTrue(AppHost.until(() -> auth.findViewById(R.id.special_verifications_container).isShown()));
        return auth;
    }

    private static void jobNumber(SigningAuthenticationActivity auth, String number) {
        ((EditText) auth.findViewById(R.id.job_number_edit)).setText(number);
        auth.findViewById(R.id.to_signature_auth_page_button).performClick();
    }

    /** The employee signs with a finger on the signature pad and confirms it. */
    private static void signs(SigningAuthenticationActivity auth) throws Exception {
        assertTrue(AppHost.until(() -> page(auth) instanceof SignatureFragmant));
        View pad = auth.findViewById(R.id.panel);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100 + 20 * i, 100 + 10 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 300, 200, 0));
        auth.findViewById(R.id.confirm_signaturefinished_button).performClick();
        AppHost.tapInDialog("確認簽名？", R.id.confirm_signature_button);
        assertTrue(AppHost.until(() -> page(auth) instanceof TotalSignatureFragment));
        assertEquals(1, ((RecyclerView) auth.findViewById(R.id.signature_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void g1_theTripAQrForThePassengerAndTheEmployeesSignatureMakeASigning() throws Exception {
        SigningAuthenticationActivity auth = tripEntered(true);
        jobNumber(auth, "L001");
        signs(auth);
        int before = state("signings").length();

        auth.findViewById(R.id.upload).performClick();
        confirm("是否要完成此企業簽單");
        dialog("新增簽單完成");
        JSONObject signing = state("signings").getJSONObject(before);
        assertEquals("台南高鐵站", signing.getString("onAddress"));
        assertEquals("成功大學", signing.getString("offAddress"));
        assertEquals(300, signing.getInt("actualFee"));
        assertEquals(3, signing.getInt("enterpriseId"));
        assertEquals("103", signing.getString("employeeId"));
        assertEquals(1, signing.getJSONArray("photoArray").length());
        confirm("新增簽單完成");
        assertTrue(AppHost.until(auth::isFinishing));
    }

    @Test
    public void g1_anUnknownJobNumberIsRefusedAndACreateTheStandInRefusesAsksAgain() throws Exception {
        SigningAuthenticationActivity auth = tripEntered(false);
        jobNumber(auth, "L999");
        confirm("員工驗證失敗");
        assertTrue(page(auth).getClass().getSimpleName(), page(auth) instanceof com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.InputJobNumberFragment);

        jobNumber(auth, "L001");
        signs(auth);
        int before = state("signings").length();
        BackendStandIn.control("POST", "fail", "{\"method\":\"POST\",\"path\":\"/enterprise/api/web/business/create\",\"status\":500,\"times\":1}");
        auth.findViewById(R.id.upload).performClick();
        confirm("是否要完成此企業簽單");
        dialog("請再試一次");
        assertEquals(before, state("signings").length());
        assertTrue(auth.findViewById(R.id.upload).isEnabled());
    }
}
