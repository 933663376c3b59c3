/*
 * Opens signing 1 from the hub's fare list on ModifySigningActivity and checks its fields. A photo
 * is then added through a camera intent the test answers itself, and a changed drop-off is saved
 * with a reason. A second test makes BackendStandIn fail the detail GET and the modify PUT once
 * each. It then turns enterprise signing off in team 300's Firestore settings and checks that the
 * change is refused. photographed is shared with SigningCreateTest, and state and hub come from
 * it.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.confirm;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.tapRow;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.text;
import static com.user.taxi.glad_driver.View.SigningAuthentication.SigningCreateTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty;
import com.user.taxi.glad_driver.Navigation.Signing.ModifySigningActivity;
import com.user.taxi.glad_driver.R;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** G2: a signing of the month opened from the hub's fare list, a photo added to it, and its trip modified. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SigningModifyTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** Signing 1 of data.json (D001, 臺南市東區前鋒路210號 > 臺南科學園區, its note 載客戶到工廠開會), opened from the fare list's signings. */
    private static ModifySigningActivity signingOne() throws Exception {
        // hub() also sets SigningCreateTest's main screen, which signingButton() later reads in
        // this file.
        SigningCreateTest.hub().findViewById(R.id.to_driver_fare_page).performClick();
        DriverFareListActivty fares = AppHost.open(AppHost.nextScreen());
        fares.findViewById(R.id.signing_btn).performClick();
        RecyclerView signings = fares.findViewById(R.id.enterprise_list);
        assertTrue(AppHost.until(() -> signings.getChildCount() > 0));
        // Signing 1 is picked by its drop-off text.
        tapRow(signings, "臺南科學園區");
        return AppHost.open(AppHost.nextScreen());
    }

    private static JSONObject signing(int id) throws Exception {
        for (int i = 0; i < state("signings").length(); i++) {
            // Re-reads state on each access and fails with an AssertionError, not null, when the
            // id is absent.
            if (state("signings").getJSONObject(i).getInt("id") == id) return state("signings").getJSONObject(i);
        }
        throw new AssertionError("no signing " + id);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The camera, opened through the button's 拍照, hands the screen back a photo holding these bytes. */
    static void photographed(Activity screen, int button, byte[] photo) throws Exception {
        // The camera permission is granted, the button's dialog is answered with its 拍照 choice,
        // and the next activity started for a result must be an image capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(button).performClick();
        AppHost.tapInDialog("拍照", R.id.choose_photo_confirm_button);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The bytes go to the EXTRA_OUTPUT Uri the app put in the intent, as a camera app would.
        // RESULT_OK then comes with a null data Intent, so the photo reaches the app only through
        // that Uri.
        try (OutputStream file = screen.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            file.write(photo);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void g2_aSigningShowsGetsAPhotoFromTheCameraAndIsModified() throws Exception {
        ModifySigningActivity modify = signingOne();
        assertEquals("臺南市東區前鋒路210號", text(modify, R.id.record_on_location_edit));
        assertEquals("450", text(modify, R.id.record_price_text));
        assertEquals("載客戶到工廠開會", text(modify, R.id.record_note_edit));   // the note stored at create
        RecyclerView photos = modify.findViewById(R.id.signature_record_recyclerView);
        assertTrue(AppHost.until(() -> photos.getAdapter() != null));
        // The signing starts with no photos, so the count after the upload shows just the one
        // added.
        assertEquals(0, photos.getAdapter().getItemCount());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40×30 bitmap compressed as JPEG at quality 90 gives real image bytes, unlike the bytes
        // SigningCreateTest sends.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        photographed(modify, R.id.upload_enterprise_photo, jpeg.toByteArray());
        confirm("上傳電子簽單照片成功");
        // The stored signing gains the photo first; the list is then awaited as it catches up.
        assertEquals(1, signing(1).getJSONArray("photoArray").length());
        assertTrue(AppHost.until(() -> photos.getAdapter().getItemCount() == 1));

        type(modify, R.id.record_off_location_edit, "奇美博物館");
        type(modify, R.id.record_reason_edit, "乘客改下車地點");
        modify.findViewById(R.id.record_next).performClick();
        // Saving closes the screen. The stored signing has the new drop-off and reason, while its
        // note keeps the value from create.
        assertTrue(AppHost.until(modify::isFinishing));
        assertEquals("奇美博物館", signing(1).getString("offAddress"));
        assertEquals("乘客改下車地點", signing(1).getString("modifyReason"));
        assertEquals("載客戶到工廠開會", signing(1).getString("signingNote"));
    }

    @Test
    public void g2_aRefusedDetailIsAskedAgainARefusedChangeKeepsTheSigningAndATeamWithoutSigningCannotChangeIt() throws Exception {
        // The detail GET of signing 1 fails once, so opening it brings a retry prompt. Once that
        // is confirmed, the photo list's adapter gets set.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/enterprise/api/web/app/signing/1\",\"status\":500,\"times\":1}");
        ModifySigningActivity modify = signingOne();
        confirm("請再試一次");
        RecyclerView photos = modify.findViewById(R.id.signature_record_recyclerView);
        assertTrue(AppHost.until(() -> photos.getAdapter() != null));

        BackendStandIn.control("POST", "fail", "{\"method\":\"PUT\",\"path\":\"/enterprise/api/web/app/signing/modify\",\"status\":500,\"times\":1}");
        type(modify, R.id.record_off_location_edit, "奇美博物館");
        type(modify, R.id.record_reason_edit, "乘客改下車地點");
        modify.findViewById(R.id.record_next).performClick();
        // With the PUT failed once, the retry prompt shows, the screen stays open and the stored
        // drop-off is still the old one.
        confirm("請再試一次");
        assertFalse(modify.isFinishing());
        assertEquals("臺南科學園區", signing(1).getString("offAddress"));

        Map<String, Object> closed = AppSettingHandlerTest.settingsDocument();
        // Only enterpriseModel is replaced, with isEnterprise false. Waiting for signingButton()
        // to return null shows the app has taken in the new settings before the next tap.
        closed.put("enterpriseModel", Map.of("isScannerQrcode", true, "isInduction", false, "isEnterprise", false, "isShowQrcode", true));
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(closed);
        assertTrue(AppHost.until(() -> SigningCreateTest.signingButton() == null));
        modify.findViewById(R.id.record_next).performClick();
        // The save is then refused with this toast, and the stored drop-off still reads the old
        // value.
        assertEquals("該車隊尚未開放電子簽單權限", ShadowToast.getTextOfLatestToast());
        assertEquals("臺南科學園區", signing(1).getString("offAddress"));
    }
}
