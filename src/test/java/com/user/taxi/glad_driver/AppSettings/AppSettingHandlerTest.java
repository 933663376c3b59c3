/*
 * Checks how AppSettingHandler follows a team's document in the Firestore collection
 * driver_app_settings, and how AppSettingConverter flattens such a document into feature flags.
 * The handler here overrides only updateSettings, so registering and unregistering run as in the
 * app while each delivered map is recorded in applied. Every write goes through writeTeamSettings,
 * which idles the main looper so listener callbacks have run before the test asserts.
 * settingsDocument builds one complete document, and each case changes or removes a single key of
 * it.
 */
package com.user.taxi.glad_driver.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The team's settings document in Firestore, heard by the app and turned into its feature flags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingHandlerTest {
    /**
     * The maps passed to updateSettings, in the order they came; the tests count them and read
     * flags from them.
     */
    private final List<HashMap<String, Object>> applied = new ArrayList<>();
    /**
     * An anonymous subclass that keeps the handler's real listening code and replaces only the
     * delivery with a record in applied.
     */
    private final AppSettingHandler handler = new AppSettingHandler() {
        @Override
        public void updateSettings(HashMap<String, Object> settings) {
            applied.add(settings);
        }
    };

    /**
     * set replaces the whole document; idling the main looper afterwards lets any snapshot
     * callback for it run before the caller checks applied.
     */
    private static void writeTeamSettings(String teamCode, Map<String, Object> document) {
        FirebaseFirestore.getInstance().collection("driver_app_settings").document(teamCode).set(document);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTeamsSettingsReachTheAppOnEveryChangeUntilUnregistered() {
        // The document exists before registration, so the first delivery comes from what is
        // already stored rather than from a later change.
        writeTeamSettings("300", settingsDocument());
        handler.registerAppSettingsChange("300");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, applied.size());
        assertEquals(true, applied.get(0).get("isEnterprise"));

        // Only enterpriseModel.isEnterprise differs (true to false), so the second delivery must
        // show isEnterprise false.
        Map<String, Object> changed = settingsDocument();
        changed.put("enterpriseModel", Map.of("isScannerQrcode", true, "isInduction", false,
                "isEnterprise", false, "isShowQrcode", true));
        writeTeamSettings("300", changed);
        // A write to team 501 must not reach a handler registered for 300: the count stays at 2
        // after both writes.
        writeTeamSettings("501", settingsDocument());
        assertEquals(2, applied.size());
        assertEquals(false, applied.get(1).get("isEnterprise"));

        // Without mobilePay the converter gives no settings, and the test expects no delivery, so
        // the flags from the second delivery stay in force.
        Map<String, Object> broken = settingsDocument();
        broken.remove("mobilePay");
        writeTeamSettings("300", broken);
        assertEquals("an unreadable document keeps the settings in force", 2, applied.size());

        // After unregistering, a valid write to the same team must add nothing.
        handler.unRegisterAppSettingsChange();
        writeTeamSettings("300", settingsDocument());
        assertEquals(2, applied.size());
    }

    /**
     * A complete document: nested maps for payments, input prices, scheduling and enterprise mode,
     * and the scheduled departureTime and distance given as text ("15", "800").
     */
    public static Map<String, Object> settingsDocument() {
        Map<String, Object> data = new HashMap<>();
        data.put("mobilePay", Map.of("isOpenMobilePay", true, "creditPay", false, "linePay", true));
        data.put("driverInfo", Map.of("isOpenPicture", true));
        data.put("code", "300");
        data.put("bluetooth", false);
        data.put("isShowInputPrice", Map.of("general", true, "shift", false, "mobile", true));
        data.put("enterprise", true);
        data.put("scheduled", Map.of("departureTime", "15", "isDistanceFun", true, "distance", "800",
                "isRetiredFun", false, "isUpdloadData", true));
        data.put("env", "test");
        data.put("isOpenCurrentTakePassengerQRCode", true);
        data.put("isOpenMaternityAndChildShuttlePayment", false);
        data.put("isShowAutoPartner", false);
        data.put("isUseDeductProcess", true);
        data.put("isUseLongtermCareFunction", true);
        data.put("isUseTaxiMeter", false);
        data.put("reservationInputFare", true);
        data.put("enterpriseModel", Map.of("isScannerQrcode", true, "isInduction", false,
                "isEnterprise", true, "isShowQrcode", true));
        data.put("scheduledCarShortageAlertCloseTime", 30L);
        return data;
    }

    @Test
    public void aCompleteDocumentGivesEveryFlagWithTextNumbersParsed() {
        HashMap<String, Object> settings = new AppSettingConverter().convertAppSettings(settingsDocument());
        // 26 entries: nested maps are flattened into top-level keys, so
        // enterpriseModel.isEnterprise is read as isEnterprise and isShowInputPrice.general as
        // general.
        assertEquals(26, settings.size());
        assertEquals(true, settings.get("isEnterprise"));
        assertEquals(true, settings.get("isUseLongtermCareFunction"));
        // The text "15" comes back as the Integer 15; scheduledCarShortageAlertCloseTime keeps its
        // Long 30L unchanged.
        assertEquals(15, settings.get("departureTime"));
        assertEquals(800, settings.get("distance"));
        assertEquals(true, settings.get("general"));
        assertEquals(false, settings.get("shift"));
        assertEquals(30L, settings.get("scheduledCarShortageAlertCloseTime"));
    }

    @Test
    public void aMissingOrMistypedValueGivesNoSettingsAtAll() {
        // A missing key or a number that does not parse ("soon") gives an empty map, never a
        // partly filled one.
        Map<String, Object> missing = settingsDocument();
        missing.remove("enterpriseModel");
        assertTrue(new AppSettingConverter().convertAppSettings(missing).isEmpty());

        Map<String, Object> notANumber = settingsDocument();
        notANumber.put("scheduled", Map.of("departureTime", "soon", "isDistanceFun", true, "distance", "800",
                "isRetiredFun", false, "isUpdloadData", true));
        assertTrue(new AppSettingConverter().convertAppSettings(notANumber).isEmpty());
    }
}
