/*
 * Robolectric tests for the start menu Act_Option: the permission request its labels start, the
 * dialog shown after a denial, and the screens each label opens once everything is granted.
 * grantAll() is shared with PickTest, which needs the same permissions before the menu is set up.
 * Taps go through performClick, so the layout's onClick wiring is tested as well.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.beltavex.name.My_Creation.MyCreationActivity;
import com.beltavex.name.selfie.Act_Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import toolsappstudio.beautycameraplus.R;

@RunWith(RobolectricTestRunner.class)
public class OptionTest {

    /**
     * The permissions the menu asks for. Their order matters, because the denial tests below put
     * the first result at index 0.
     */
    static final String[] ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The permissions are granted on the application, so they must be granted before the activity
     * is set up.
     */
    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
    }

    /** Taps a start-menu label the way the layout wires it, through its android:onClick. */
    static void tap(Act_Option menu, int id) {
        // performClick runs whatever click handler the layout attached, so a rename in the layout
        // is caught here.
        menu.findViewById(id).performClick();
    }

    @Test
    public void withoutPermissionsATapOnlyRequestsTheMissingOnes() {
        // Only the camera permission is granted, which leaves the two storage permissions to
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Act_Option menu = Robolectric.setupActivity(Act_Option.class);
        tap(menu, R.id.t_mainOptionCamera);
        // The only thing started is the system's permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(menu).getNextStartedActivity().getAction());
        // Nothing else was started, so the camera screen doesn't open before the permissions are
        // granted.
        assertNull(shadowOf(menu).getNextStartedActivity());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(555, request.requestCode);
        // Only the two missing permissions are requested, with code 555.
        assertEquals(2, request.requestedPermissions.length);
    }

    @Test
    public void aDenialShowsThePermissionDialogWhoseButtonsWork() {
        Act_Option menu = Robolectric.setupActivity(Act_Option.class);
        // The result is fed in directly, with the first permission denied and the others granted.
        menu.onRequestPermissionsResult(555, ALL, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // btnDone closes the dialog, opens the app's system details page and shows a toast.
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings page is addressed by a "package:" URI built from the application id.
        assertEquals("package:toolsappstudio.beautycameraplus", settings.getData().toString());
        assertEquals("Please Give Permission First !!!", ShadowToast.getTextOfLatestToast());

        // A second denial shows a fresh dialog, so "later" is a different instance from "dialog".
        menu.onRequestPermissionsResult(555, ALL, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        Dialog later = ShadowDialog.getLatestDialog();
        // btnLater only closes the dialog and starts nothing.
        later.findViewById(R.id.btnLater).performClick();
        assertFalse(later.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // A granted first permission shows nothing.
        menu.onRequestPermissionsResult(555, ALL, new int[]{PackageManager.PERMISSION_GRANTED, -1, -1});
        // With the first result granted, the two denials after it show no new dialog, so the
        // latest dialog is still "later".
        assertTrue(ShadowDialog.getLatestDialog() == later);
    }

    @Test
    public void withPermissionsTheLabelsOpenCameraPickerAndCreations() {
        // All three permissions are granted before setup, so the taps go straight to their
        // screens.
        grantAll();
        Act_Option menu = Robolectric.setupActivity(Act_Option.class);
        assertEquals("Beauty Camera", ((TextView) menu.findViewById(R.id.t_mainOptionCamera)).getText().toString());
        tap(menu, R.id.t_mainOptionCamera);
        assertEquals(Act_Camera.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The one-second lock: a second tap at once is ignored, one after the reset goes through.
        tap(menu, R.id.t_mainOptionBeautys);
        // The beauty label is tapped right after the camera label, so the lock drops it.
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Advancing the main looper's clock by one second runs the lock's reset.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(menu, R.id.t_mainOptionBeautys);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        // The beauty label starts a gallery ACTION_PICK for result with request code 291; PickTest
        // answers that request.
        assertEquals(291, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // My Creation is tapped with no wait after the pick and still opens, so this label isn't
        // held by the lock.
        tap(menu, R.id.t_linMyCreation);
        assertEquals(MyCreationActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
