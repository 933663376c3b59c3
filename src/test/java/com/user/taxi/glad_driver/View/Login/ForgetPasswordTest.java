/*
 * Walks the forgotten-password screen. Asking for an SMS code locks the phone field and turns the
 * send button into a countdown. The code the backend recorded for the driver is then entered with
 * a new password, and confirming the success dialog opens the login screen and finishes this one.
 * A second test covers a short phone number refused on the device, an unknown number refused by
 * the backend, and a wrong code. Each test gets a freshly built screen from open.
 */
package com.user.taxi.glad_driver.View.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.ForgetPasswordActivity;
import com.user.taxi.glad_driver.R;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A3: forgotten password, an SMS code to the driver's phone, then a new password, back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    private ForgetPasswordActivity screen;

    @Before
    public void open() {
        // Runs before the screen is built, as StartUpTest also does before each of its tests.
        AppHost.grantedEarlier();
        screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /**
     * Fills both password fields with the same value, so these tests never meet a mismatch check;
     * the modify tap sends the change.
     */
    private void changePassword(String phone, String code, String password) {
        field(R.id.inputPhone).setText(phone);
        field(R.id.authenticationCode).setText(code);
        field(R.id.passwordView).setText(password);
        field(R.id.confirmView).setText(password);
        screen.findViewById(R.id.modify_button).performClick();
    }

    private static JSONObject state() throws Exception {
        return BackendStandIn.state().getJSONObject("state");
    }

    @Test
    public void a3_theSmsCodeLetsTheDriverSetANewPasswordAndReturnToLogin() throws Exception {
        field(R.id.inputPhone).setText("0912000001");
        Button send = screen.findViewById(R.id.sendPhoneNumber);
        send.performClick();
        // The button text becomes digits, an optional space and 秒後可重發; the button also stops
        // taking clicks and the phone field stops taking input.
        assertTrue(AppHost.until(() -> send.getText().toString().matches("\\d+ ?秒後可重發")));
        assertFalse(send.isClickable());
        assertEquals(InputType.TYPE_NULL, field(R.id.inputPhone).getInputType());

        // Reads the code the backend issued for D001 straight from its state, in place of the SMS
        // the driver would get.
        String code = state().getJSONObject("forgetCodes").getJSONObject("D001").getString("code");
        changePassword("0912000001", code, "newpass99");
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("更改成功")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppHost.nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        JSONArray drivers = state().getJSONArray("drivers");
        // Checks the first driver in the backend state, which this test relies on being the
        // account behind 0912000001.
        assertEquals("newpass99", drivers.getJSONObject(0).getString("password"));
    }

    @Test
    public void a3_aShortPhoneIsRefusedAndTheBackendsRefusalsAreShown() throws Exception {
        field(R.id.inputPhone).setText("091200");
        screen.findViewById(R.id.sendPhoneNumber).performClick();
        // The error is checked at once without waiting, so a six-digit number is refused on the
        // tap itself, before any request.
        assertEquals("電話不正確", String.valueOf(field(R.id.inputPhone).getError()));

        field(R.id.inputPhone).setText("0999999999");
        screen.findViewById(R.id.sendPhoneNumber).performClick();
        // A well-formed number the backend does not know is refused with the backend's dialog.
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("查無此帳號")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A code of 000000 that the backend never issued is refused, and no next screen opens.
        changePassword("0912000002", "000000", "newpass99");
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("驗證碼錯誤或是失效")));
        assertNull(AppHost.nextScreen());
    }
}
