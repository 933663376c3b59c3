/*
 * Covers long-term-care orders that need verification, reusing LongTermCareTripTest's helpers to
 * reach the order list. mustVerify resets BackendStandIn, opens order 9004 and fills in mileage,
 * meter fare and the long-term-care option so the verification choices appear. From there one test
 * feeds a QR code straight into the scanner's barcode processor. Another has the passenger sign on
 * the panel, with the first signature upload made to fail once. A third signs at pick-up on order
 * 9001. Each test checks the result in BackendStandIn's stored order, such as status and
 * verifiedBy.
 */
package com.user.taxi.glad_driver.View.LongTermCare;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.confirm;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.dialog;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.openOrder;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.openOrderNear;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.order;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import androidx.fragment.app.Fragment;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.QRcodeVerificationFragment;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** I47: a passenger who must be verified: signing at pick-up, or once dropped off by the QR code the driver scans or by the passenger's signature. */
@RunWith(RobolectricTestRunner.class)
public class LongTermCareVerificationTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** Order 9004 (data.json: dropped off, verification needed), its subsidy worked out: the verification choices. */
    static LongTermCareReserveListActivity mustVerify() throws Exception {
        // The reset comes first because the tests here finish order 9004, and each one needs it
        // back in its data.json state.
        BackendStandIn.control("POST", "reset", "{}");
        LongTermCareReserveListActivity orders = orders();
        openOrder(orders, "臺南市南區健康路");
        // findViewById gives null until the subsidy form's views are part of the screen, so the
        // wait checks for their presence.
        assertTrue(AppHost.until(() -> orders.findViewById(R.id.mileage_editText) != null));
        ((EditText) orders.findViewById(R.id.mileage_editText)).setText("5.5");
        ((EditText) orders.findViewById(R.id.metrefare_edittext)).setText("300");
        ((RadioButton) orders.findViewById(R.id.long_term_care_radioButton)).setChecked(true);
        // Calculating with mileage 5.5, fare 300 and the long-term-care option checked brings up
        // the verification layout awaited next.
        orders.findViewById(R.id.caculate_button).performClick();
        assertTrue(AppHost.until(() -> orders.findViewById(R.id.verification_layout) != null
                && orders.findViewById(R.id.verification_layout).getVisibility() == View.VISIBLE));
        return orders;
    }

    /**
     * Returns the first field declared directly on declaring whose type is type or a subtype, made
     * accessible by reflection. Superclasses are not searched, so declaring must be the class that
     * holds the field. If several fields match, getDeclaredFields gives no fixed order. With no
     * match, an AssertionError names both classes.
     */
    private static Object field(Object owner, Class<?> declaring, Class<?> type) throws Exception {
        for (Field f : declaring.getDeclaredFields()) {
            if (type.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return f.get(owner);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + declaring.getSimpleName());
    }

    /** The camera's frame decoded to a QR code, handed to the barcode detector's processor as the vision library does. */
    @SuppressWarnings("unchecked")
    private static void scanned(QRcodeVerificationFragment page, String content) throws Exception {
        Object scanner = page.getQrCodeVerificationScanner();
        Detector<Barcode> detector = (Detector<Barcode>) field(scanner, scanner.getClass(), Detector.class);
        // The processor is looked up among Detector's own declared fields, since the field lookup
        // does not climb from the detector's runtime class.
        Detector.Processor<Barcode> processor = (Detector.Processor<Barcode>) field(detector, Detector.class, Detector.Processor.class);
        Barcode code = new Barcode();
        code.rawValue = content;
        SparseArray<Barcode> codes = new SparseArray<>();
        codes.put(0, code);
        // Calls the processor directly, once, with a single code in the SparseArray at key 0; the
        // final true marks the detector as operational.
        processor.receiveDetections(new Detector.Detections<>(codes, new Frame.Metadata(), true));
    }

    @Test
    public void i47_theScannedQrCodeVerifiesThePassengerAndFinishesTheOrder() throws Exception {
        // Granted before the QR page opens, since that page uses the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LongTermCareReserveListActivity orders = mustVerify();
        orders.findViewById(R.id.qrcode_btn).performClick();
        // The one-element array lets the lambda hand the page back. A QR fragment that is added
        // but not yet resumed is skipped.
        QRcodeVerificationFragment[] page = new QRcodeVerificationFragment[1];
        assertTrue(AppHost.until(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                if (f instanceof QRcodeVerificationFragment && f.isResumed()) page[0] = (QRcodeVerificationFragment) f;
            }
            return page[0] != null;
        }));
        // After this scan the finished dialog must show and the stored order must read finished,
        // verified by qrcode.
        scanned(page[0], "LTC-QR-9004");
        dialog("長照派遣單已完成");
        assertEquals("finished", order(9004).getString("status"));
        assertEquals("qrcode", order(9004).getString("verifiedBy"));
    }

    /** The phone handed to the passenger, who signs on the signature page. */
    private static void signed(LongTermCareReserveListActivity orders) throws Exception {
        // Confirms the hand-over dialog, then sends one stroke of down, move and up sharing the
        // same downTime, so the panel sees a single gesture from (20,40) to (160,50).
        dialog("請將手機交給乘客簽名").findViewById(R.id.delive_confirm_button).performClick();
        View panel = orders.findViewById(R.id.verification_panel);
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 40, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 160, 50, 0));
    }

    @Test
    public void i47_anOrderSignedAtPickUpShowsItsDropOff() throws Exception {
        LongTermCareReserveListActivity orders = orders();
        // Order 9001 needs the signature at pick-up. Only after it is confirmed does the finish
        // button replace the take button and the order gain actualGetOnTime.
        openOrderNear(orders, "臺南市東區長榮路", 22.99, 120.23);
        orders.findViewById(R.id.take_passenger_btn).performClick();
        signed(orders);
        orders.findViewById(R.id.confirm_signaturefinished_button).performClick();
        assertTrue(AppHost.until(() -> orders.findViewById(R.id.finish_take_passenger_btn).getVisibility() == View.VISIBLE));
        assertTrue(orders.findViewById(R.id.take_passenger_btn).getVisibility() != View.VISIBLE);
        assertTrue(order(9001).has("actualGetOnTime"));
    }

    @Test
    public void i47_thePassengersSignatureIsSentAndARefusedUploadAsksToRetry() throws Exception {
        LongTermCareReserveListActivity orders = mustVerify();
        orders.findViewById(R.id.signature_btn).performClick();
        signed(orders);

        // BackendStandIn answers the next PUT of 9004's signature with status 500, once. The retry
        // prompt follows, and the order is still pending.
        BackendStandIn.control("POST", "fail", "{\"method\":\"PUT\",\"path\":\"/app/api/long_term_care/order/signature/9004\",\"status\":500,\"times\":1}");
        orders.findViewById(R.id.confirm_signaturefinished_button).performClick();
        confirm("請再試一次");
        assertEquals("pending", order(9004).getString("status"));

        orders.findViewById(R.id.confirm_signaturefinished_button).performClick();
        // The second upload is not failed. optString avoids a JSONException before verifiedBy
        // exists, and the lambda rethrows checked exceptions unchecked because it cannot throw
        // them.
        assertTrue(AppHost.until(() -> {
            try {
                return "signature".equals(order(9004).optString("verifiedBy"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        dialog("簽名完成");
        assertEquals("finished", order(9004).getString("status"));
    }
}
