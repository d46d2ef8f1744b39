/*
 * Robolectric tests for picking a photo from the start menu. A label tap starts a gallery pick,
 * the test answers it with a file URI, and the menu copies the file on a worker thread before
 * starting CropActivity with the copy's path. await() and awaitScreen() drain the main looper
 * until that worker reports back, and CameraTest uses them for its own gallery pick. The static
 * flags openedBeauty and openedMakeup record which flow opened the crop, so every test resets them
 * before creating the menu.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.beltavex.name.Crop.CropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import toolsappstudio.beautycameraplus.R;

/** Picking a photo from the start menu: the picker's copy, its checks and the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickTest {
    /**
     * A fresh menu for each test, created in setUp after the permissions are granted.
     */
    Act_Option menu;

    @Before
    public void setUp() {
        // Without the permissions, a label tap only requests them and no pick is started.
        OptionTest.grantAll();
        // The flags are static, so they outlive any single activity; resetting them keeps one
        // test's pick from showing up in the next.
        Act_Option.openedBeauty = false;
        Act_Option.openedMakeup = false;
        menu = Robolectric.setupActivity(Act_Option.class);
    }

    /** Runs the main looper until the picker's worker thread has reported back. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of idle plus 10 ms of sleep lets the worker thread run and its posted
        // result be delivered. On timeout it returns without failing, and the caller's assertions
        // report the problem.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs any work posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the first screen that the activity starts, passing over its gallery picks. */
    public static Intent awaitScreen(Activity activity) throws Exception {
        List<Intent> started = new ArrayList<>();
        await(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // Intents with no component, such as gallery picks and permission requests, are
                // skipped; only explicit screen starts are kept.
                if (i.getComponent() != null) {
                    started.add(i);
                }
            }
            return !started.isEmpty();
        });
        // If no screen started within the wait, the list is empty and get(0) throws
        // IndexOutOfBoundsException.
        return started.get(0);
    }

    public static File image(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The file always holds PNG data whatever its name says, so the .gif case differs from the
        // .png case only in its name.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the label, then answers the pick it starts with the given result. */
    Intent pick(int label, Intent data) throws Exception {
        menu.findViewById(label).performClick();
        // This is null if the label did not start a pick, for example while the one-second lock is
        // still set.
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        // Answers the pick as the gallery would, with RESULT_OK and the given data.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Waits for either outcome: a refusal toast or a started screen.
        await(() -> ShadowToast.getLatestToast() != null || opened() != null);
        return opened();
    }

    /** The last screen started by the menu, passing over its gallery picks. */
    Intent opened() {
        // The queue is drained, and the last explicit intent is kept in screen, so repeated calls
        // still return it once the queue is empty.
        for (Intent started; (started = shadowOf(menu).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null) {
                screen = started;
            }
        }
        return screen;
    }

    /**
     * Holds the last screen found by opened(); a test sets it to null before a second pick.
     */
    Intent screen;

    @Test
    public void aPickedImageIsCopiedAndOpensTheCropForBeautyOrMakeup() throws Exception {
        File photo = image("photo.png", 40, 30);
        Intent crop = pick(R.id.t_mainOptionBeautys, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop gets a new .png copy, not the picked file's own path.
        String copy = crop.getStringExtra("imagePath");
        assertTrue(copy.endsWith(".png"));
        assertFalse(copy.equals(photo.getAbsolutePath()));
        // The copy has the same byte length as the source file.
        assertEquals(photo.length(), new File(copy).length());
        assertTrue(Act_Option.openedBeauty);
        assertFalse(Act_Option.openedMakeup);

        // Left with Back, the beauty crop leaves its flag; a makeup pick after it opens makeup only.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The clock is moved past the tap lock and the last screen is cleared, so the second
        // pick's result isn't confused with the first.
        screen = null;
        crop = pick(R.id.t_mainOPtionMakeup, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(Act_Option.openedMakeup);
        assertFalse(Act_Option.openedBeauty);
    }

    @Test
    public void nothingPickedOrAGifOpensNoCrop() throws Exception {
        // A result with no data URI opens no screen and shows this toast.
        assertNull(pick(R.id.t_mainOptionBeautys, new Intent()));
        assertEquals("Please select the image", ShadowToast.getTextOfLatestToast());

        // Old toasts are cleared so that the next await stops only on a new toast; the clock moves
        // past the lock so the next tap is accepted.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The .gif file is refused, although its contents are PNG.
        File gif = image("moving.gif", 10, 10);
        assertNull(pick(R.id.t_mainOptionBeautys, new Intent().setData(Uri.fromFile(gif))));
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());

    }
}
