/*
 * Walks the launch path with location permission denied. The logo screen opens login, login opens
 * the permission guide, and the guide's consent dialog leads to a request for fine location only.
 * After the permissions are granted and the guide resumes, the test checks for a success dialog
 * and a broadcast announcing the grant, and that closing the dialog finishes the guide.
 * Robolectric's shadow application denies and grants the permissions and records the broadcasts,
 * and the guide is driven through its `ActivityController`.
 */
package com.user.taxi.glad_driver.Permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.View.Login.LoginActivity;
import com.user.taxi.glad_driver.View.Logo.LogoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A4: a driver who has not allowed location is led from the login screen through the guide; granting it is announced to the app. */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {
    /**
     * Its shadow is what denies and grants permissions and records every broadcast sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void a4_withoutLocationTheLoginScreenOpensTheGuideAndGrantingItIsBroadcast() throws Exception {
        AppHost.grantedEarlier();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        // Both fine and background location are denied before any screen starts, so login sends
        // the driver to the guide.
        shadowOf(app).denyPermissions(location);
        Robolectric.buildActivity(LogoActivity.class).setup();
        Intent login = AppHost.nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppHost.open(login);
        Intent next = AppHost.nextScreen();
        assertEquals(LocationPermissionActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LocationPermissionActivity> guide = Robolectric.buildActivity(LocationPermissionActivity.class, next).setup();
        assertTrue(AppHost.dialogText().contains("請問是否同意App蒐集 Gps 位置？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the permission request is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only fine location is requested at this step, not background location.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(guide.get()).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(location);
        // Granting alone shows nothing. The guide checks the permissions again only when it
        // resumes, so it is paused and resumed.
        guide.pause().resume();
        assertTrue(AppHost.dialogText().contains("權限設置成功"));
        // Any broadcast sent so far with the granted action counts.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> BroadcastParameter.LOCATION_PERMISSION_GRANTED.equals(sent.getAction())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the success dialog closes the guide.
        assertTrue(guide.get().isFinishing());
    }
}
