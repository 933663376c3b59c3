/*
 * Starts the app's entry screens in Robolectric against BackendStandIn and checks which screen
 * each one opens next. The logo screen logs in by itself when an account is stored and otherwise
 * opens login. The login screen stores the driver on success, refuses an empty field on the device
 * and links to the forgotten-password screen. The relogin screen and the logged-in-elsewhere
 * screen show their message and return to the logo screen. Dialog messages are read with
 * shownDialogText and the next screen with AppHost.nextScreen.
 */
package com.user.taxi.glad_driver.View.Logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.ForgetPasswordActivity;
import com.user.taxi.glad_driver.LoginMultipleTimeAlarmActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.View.Login.LoginActivity;
import com.user.taxi.glad_driver.View.ReLoginActivity;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A1, A2, A3, A5, A6: the app's start, from the launcher screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void grantedEarlier() {
        AppHost.grantedEarlier();
    }

    private static Intent nextScreen() throws InterruptedException {
        return AppHost.nextScreen();
    }

    private String shownDialogText() throws InterruptedException {
        // Tries up to 200 times, idling the main looper and then sleeping 50 ms, so it waits about
        // 200 × 50 ms = 10 seconds for a showing dialog; it returns the dialog's message text, or
        // null when none appeared.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                TextView message = dialog.findViewById(android.R.id.message);
                return message.getText().toString();
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void a1_withAStoredAccountTheLogoScreenLogsInByItselfAndOpensTheMainScreen() throws Exception {
        // Gives the app a stored account, the condition under which the logo screen logs in on its
        // own.
        BackendStandIn.logInOnce("D001", "pass1234", "300");
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertEquals(OrderReceiveActivity.class.getName(), className(nextScreen()));
    }

    @Test
    public void a1_withNoStoredAccountTheLogoScreenOpensTheLoginScreen() throws Exception {
        // No logInOnce here, so the logo screen takes its path for no stored account.
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), className(nextScreen()));
    }

    private LoginActivity loginWith(String account, String password, String teamCode) {
        // Builds the login screen, fills its three fields and taps sign in; callers check the
        // result through the returned screen or through the next screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((EditText) login.findViewById(R.id.teamCode)).setText(teamCode);
        ((Button) login.findViewById(R.id.sign_in_button)).performClick();
        return login;
    }

    @Test
    public void a2_goodInputOpensTheMainScreenWithTheDriverStored() throws Exception {
        loginWith("D001", "pass1234", "300");
        Intent next = nextScreen();
        assertEquals(OrderReceiveActivity.class.getName(), className(next));
        // The driver's account is read back from the app's local store after the main screen has
        // been opened.
        assertEquals("D001", new SaveDriverInfoInApp(app).getDriverInfo("account"));
    }

    @Test
    public void a2_anEmptyFieldIsRefusedBeforeAnythingIsSent() throws Exception {
        LoginActivity empty = loginWith("D001", "pass1234", "");
        // The empty team code gets a field error, and the null next screen confirms that login
        // went no further.
        assertEquals("請輸入專屬碼", String.valueOf(((EditText) empty.findViewById(R.id.teamCode)).getError()));
        assertNull(nextScreen());
    }

    @Test
    public void a3_theLoginScreensForgotPasswordOpensItsScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("忘記密碼", ((TextView) login.findViewById(R.id.forget_password)).getText().toString());
        login.findViewById(R.id.forget_password).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), className(nextScreen()));
    }

    @Test
    public void a5_theTwentyFourHourLimitAsksToLogInAgainAndReturnsToTheLogo() throws Exception {
        // The ReLoginType extra chooses the relogin screen's message; LoginOutTime must give the
        // login_out_time_message string.
        Intent limit = new Intent(app, ReLoginActivity.class).putExtra("ReLoginType", "LoginOutTime");
        Robolectric.buildActivity(ReLoginActivity.class, limit).setup();
        assertEquals(app.getString(R.string.login_out_time_message), shownDialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextScreen();
        assertEquals(LogoActivity.class.getName(), className(next));
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the logo screen starts in a cleared task
        // instead of stacking on the relogin screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void a6_loggedInElsewhereClearsTheSessionAndReturnsToTheLogo() throws Exception {
        BackendStandIn.logInOnce("D001", "pass1234", "300");
        Activity alarm = Robolectric.buildActivity(LoginMultipleTimeAlarmActivity.class).setup().get();
        assertEquals("相同帳號已在其他裝置登入，故該裝置已被登出。", shownDialogText());
        // The token is already cleared while the dialog is still showing, before it is confirmed.
        assertNull(new SaveDriverInfoInApp(alarm).getDriverInfo("token"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LogoActivity.class.getName(), className(nextScreen()));
    }
}
