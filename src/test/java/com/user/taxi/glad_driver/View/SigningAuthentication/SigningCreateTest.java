/*
 * Walks an enterprise signing from the main screen. hub() writes team 300's settings and opens the
 * signing hub; tripEntered fills in the trip on SigningUpdateActivity, can show the passenger's
 * QR, and moves on to SigningAuthenticationActivity with a company picked. The employee is then
 * identified by job number, by verification code or by a QR fed into the scanner's barcode
 * processor, and signs through signs(). Each step reads the current page from the fragment
 * manager's primary navigation fragment. Results are checked in BackendStandIn's signings and
 * temporarySignings arrays, including a create made to fail once.
 */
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
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.InputJobNumberFragment;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SignatureFragmant;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SigningAuthenticationFragment;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.TotalSignatureFragment;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** G1: an enterprise signing made on the driver's phone, from the trip to the employee's signature. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)                               // decodes photos as a phone does, so bytes that are no image give none
public class SigningCreateTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /**
     * Set by hub() and read by signingButton(). It holds the last main screen opened, so
     * signingButton() only means something after hub() has run in the same test; SigningModifyTest
     * relies on this too.
     */
    static OrderReceiveActivity main;

    /** The signing hub behind the main screen's button, shown once the team's settings open enterprise signing. */
    static EnterpriceSigningTotalFunctionsActivity hub() throws Exception {
        main = AppHost.mainScreen("D001", "pass1234", "300");
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(AppSettingHandlerTest.settingsDocument());
        View[] button = new View[1];
        // The signing entry can be either of two buttons. The wait keeps whichever is shown in the
        // array, since a lambda can change an element but not a local.
        assertTrue(AppHost.until(() -> (button[0] = signingButton()) != null));
        button[0].performClick();
        return AppHost.open(AppHost.nextScreen());
    }

    static View signingButton() {
        // Gives the first of the two that is shown, or null if neither is. isShown also checks
        // every ancestor, so a visible button inside a hidden layout does not count.
        return shown(main.findViewById(R.id.replenishment_pay), main.findViewById(R.id.replenishment_pay_lineout_button));
    }

    private static View shown(View... views) {
        for (View view : views) if (view.isShown()) return view;
        return null;
    }

    static JSONArray state(String name) throws Exception {
        // Re-reads BackendStandIn's state on every call, so an array read before an action will
        // not reflect that action.
        return BackendStandIn.state().getJSONObject("state").getJSONArray(name);
    }

    private static Fragment page(SigningAuthenticationActivity auth) {
        // The checks below tell the signing steps apart by this fragment's type.
        return auth.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The trip typed on the signing screen, its pick-up taken from the landmark search, then the employee's page with
     * the company chosen (data.json: 1 asks for a verification code, 3 for a job number) and the given field shown.
     */
    private static SigningAuthenticationActivity tripEntered(boolean showQrCode, int company, int fields) throws Exception {
        hub().findViewById(R.id.to_signing_update_btn).performClick();
        SigningUpdateActivity trip = AppHost.open(AppHost.nextScreen());
        EditText on = trip.findViewById(R.id.on_location_edit);
        on.setText("台南");
        // Running 1.1 s of main-looper time lets any delayed work posted by the typing fire before
        // the results are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(AppHost.until(() -> trip.findViewById(R.id.location_search_layout).isShown()));
        // The landmark is tapped in the off-location search list, yet it fills the on-location
        // field, as the next assert shows.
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
            // With the QR shown, the newest temporarySignings entry must carry the pick-up and the
            // amount 300 typed above. The page is then closed, and its removal by tag is awaited
            // before going on.
            JSONObject passengerQr = state("temporarySignings").getJSONObject(state("temporarySignings").length() - 1);
            assertEquals("台南高鐵站", passengerQr.getString("temporaryOnLocation"));
            assertEquals(300, passengerQr.getInt("temporaryAmount"));
            qr[0].requireView().findViewById(R.id.close_page_btn).performClick();
            assertTrue(AppHost.until(() -> trip.getSupportFragmentManager().findFragmentByTag("qrCodePage") == null));
        }
        trip.findViewById(R.id.next).performClick();
        SigningAuthenticationActivity auth = AppHost.open(AppHost.nextScreen());

        Spinner companies = auth.findViewById(R.id.company_select_spinner);
        // The spinner must hold four companies before company is used as a position. The wait on
        // fields makes sure that company's inputs are up before the caller types.
        assertTrue(AppHost.until(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 4));
        companies.setSelection(company);
        assertTrue(AppHost.until(() -> auth.findViewById(fields).isShown()));
        return auth;
    }

    private static void jobNumber(SigningAuthenticationActivity auth, String number) {
        ((EditText) auth.findViewById(R.id.job_number_edit)).setText(number);
        // Only types and submits. Whether a dialog, an error or the signature page follows depends
        // on the company and the number.
        auth.findViewById(R.id.to_signature_auth_page_button).performClick();
    }

    /** The employee signs with a finger on the signature pad and confirms it. */
    private static void signs(SigningAuthenticationActivity auth, int signatures) throws Exception {
        assertTrue(AppHost.until(() -> page(auth) instanceof SignatureFragmant));
        View pad = auth.findViewById(R.id.panel);
        long t = SystemClock.uptimeMillis();
        // One stroke under a single downTime: ten moves from (100,100), each 20 px right and 10 px
        // down and 10 ms apart, reaching (300,200) at the up.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100 + 20 * i, 100 + 10 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 300, 200, 0));
        auth.findViewById(R.id.confirm_signaturefinished_button).performClick();
        // The signature counts only once this dialog is accepted. signatures is the total expected
        // in the list afterwards, so 2 after a second employee.
        AppHost.tapInDialog("確認簽名？", R.id.confirm_signature_button);
        assertTrue(AppHost.until(() -> page(auth) instanceof TotalSignatureFragment));
        assertEquals(signatures, ((RecyclerView) auth.findViewById(R.id.signature_recyclerview)).getAdapter().getItemCount());
    }

    /** The scan page's camera sees the employee's QR: Google's barcode detector hands what it decoded to the page's processor. */
    private static void scans(SigningAuthenticationActivity auth, String qr) throws Exception {
        scans(auth, qr, 1);
    }

    /** The same, on the given number of frames in a row, all reported before the main thread runs again. */
    @SuppressWarnings("unchecked")
    private static void scans(SigningAuthenticationActivity auth, String qr, int frames) throws Exception {
        assertTrue(AppHost.until(() -> page(auth) instanceof SigningAuthenticationFragment));
        // Unlike the verification test's helper, this field walks up the superclasses and needs
        // the exact type, so it finds the BarcodeDetector held by the scanner and the Processor
        // wherever the detector's hierarchy declares it.
        Object detector = field(((SigningAuthenticationFragment) page(auth)).getQrCodeScanner(), BarcodeDetector.class);
        Detector.Processor<Barcode> processor = (Detector.Processor<Barcode>) field(detector, Detector.Processor.class);
        Barcode code = new Barcode();
        code.rawValue = qr;
        code.displayValue = qr;
        SparseArray<Barcode> seen = new SparseArray<>();
        seen.put(0, code);
        // Every frame reuses the same detections and is fed synchronously. With frames 2, the page
        // gets the same code twice before the main looper can act on the first.
        for (int i = 0; i < frames; i++) processor.receiveDetections(new Detector.Detections<>(seen, new Frame.Metadata(), true));
    }

    private static Object field(Object owner, Class<?> type) throws IllegalAccessException {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Exact type match: a field declared as a supertype or interface of type is passed
                // over. The first match going up from the runtime class wins.
                if (f.getType() == type) {
                    f.setAccessible(true);
                    return f.get(owner);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + owner);
    }

    @Test
    public void g1_theTripAQrForThePassengerAndTheEmployeesSignatureMakeASigning() throws Exception {
        // Company 3 takes a job number. L001 signs first; a second employee is then added by
        // scanning employee=AUTH-L002, making two signatures.
        SigningAuthenticationActivity auth = tripEntered(true, 3, R.id.special_verifications_container);
        jobNumber(auth, "L001");
        signs(auth, 1);
        auth.findViewById(R.id.add_Employee_button).performClick();
        assertTrue(AppHost.until(() -> page(auth) instanceof InputJobNumberFragment));
        assertTrue(auth.findViewById(R.id.qrcode_scanner).isShown());
        auth.findViewById(R.id.qrcode_scanner).performClick();
        scans(auth, "employee=AUTH-L002");
        signs(auth, 2);
        // a photo whose bytes are no image is refused, and the signing goes on without it
        SigningModifyTest.photographed(auth, R.id.choose_photo_button, "不是照片".getBytes(StandardCharsets.UTF_8));
        // Confirming these non-image bytes must bring the export-failure toast. The signings count
        // is taken only afterwards, so it indexes the one new record.
        confirm("確定要使用這張照片");
        assertTrue(AppHost.until(() -> "圖片輸出失敗，請重新選擇".equals(ShadowToast.getTextOfLatestToast())));
        int before = state("signings").length();

        auth.findViewById(R.id.upload).performClick();
        confirm("是否要完成此企業簽單");
        dialog("新增簽單完成");
        JSONObject signing = state("signings").getJSONObject(before);
        // The new signing carries the trip's addresses, the fee 300 typed earlier and company 3.
        assertEquals("台南高鐵站", signing.getString("onAddress"));
        assertEquals("成功大學", signing.getString("offAddress"));
        assertEquals(300, signing.getInt("actualFee"));
        assertEquals(3, signing.getInt("enterpriseId"));
        assertEquals(2, signing.getJSONArray("photoArray").length());   // 林員工's (job number) and 陳員工's (QR)
        confirm("新增簽單完成");
        // Accepting the done dialog closes the signing screen.
        assertTrue(AppHost.until(auth::isFinishing));
    }

    @Test
    public void g1_theEmployeesQrSeenOnTwoFramesIsCheckedAndLeadsToTheSignature() throws Exception {
        // No passenger QR here; the first employee is scanned straight from the scanner button.
        SigningAuthenticationActivity auth = tripEntered(false, 3, R.id.special_verifications_container);
        assertTrue(auth.findViewById(R.id.qrcode_scanner).isShown());
        auth.findViewById(R.id.qrcode_scanner).performClick();
        scans(auth, "employee=AUTH-L002", 2);                         // the camera keeps the code in view for two frames
        assertTrue("the employee's QR did not lead to the signature step",
                AppHost.until(() -> page(auth) instanceof SignatureFragmant));
        signs(auth, 1);
    }

    @Test
    public void g1_aCodeCompanyNeedsTheEmployeesIdAndNameAnUnknownCodeIsRefusedAndARefusedCreateStoresNothing() throws Exception {
        SigningAuthenticationActivity auth = tripEntered(false, 1, R.id.verification_code_edit);
        jobNumber(auth, "E999");
        // Company 1 needs a code and a name. Submitting a job number with both empty sets an error
        // on each field.
        assertEquals("欄位不能空白", String.valueOf(((EditText) auth.findViewById(R.id.verification_code_edit)).getError()));
        assertEquals("欄位不能空白", String.valueOf(((EditText) auth.findViewById(R.id.verification_username_edit)).getError()));
        ((EditText) auth.findViewById(R.id.verification_code_edit)).setText("A12");
        ((EditText) auth.findViewById(R.id.verification_username_edit)).setText("周員工");
        auth.findViewById(R.id.to_signature_auth_page_button).performClick();
        // A code the backend refuses brings a dialog, and the flow stays on the job-number page.
        confirm("員工驗證失敗");
        assertTrue(page(auth) instanceof InputJobNumberFragment);

        jobNumber(auth, "E001");
        // E001 passes, and the dialog that follows shows the employee's reason; it must be
        // confirmed before signing.
        confirm("拜訪客戶");                                          // the employee's reason (data.json)
        signs(auth, 1);
        int before = state("signings").length();
        // The create POST fails once with 500. After the upload confirmation and the retry prompt,
        // the signings count is unchanged.
        BackendStandIn.control("POST", "fail", "{\"method\":\"POST\",\"path\":\"/enterprise/api/web/business/create\",\"status\":500,\"times\":1}");
        auth.findViewById(R.id.upload).performClick();
        confirm("是否要完成此企業簽單");
        confirm("請再試一次");
        assertEquals(before, state("signings").length());
    }
}
