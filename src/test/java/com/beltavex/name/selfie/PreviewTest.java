/*
 * Robolectric tests for Act_Camera_Preview, the screen shown after a capture. preview() writes a
 * four-colour 100x60 capture to the external cache and starts the screen with its path and the
 * flag, rotation and cameraId extras. processed() then runs the body of the screen's
 * BitmapProcessTask on the test thread, because setUp stops every AsyncTask from running.
 * assertCorners reads one pixel near each corner, so each expected colour names the source quarter
 * that ended up there. Without a file_cap extra the screen asks for a picture instead, and the
 * last test answers that request through the shadow's result.
 */
package com.beltavex.name.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.beltavex.name.accessories.Act_Beauty;
import com.beltavex.name.accessories.PickTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import toolsappstudio.beautycameraplus.R;
import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
    /**
     * Pure colours let each corner be compared exactly after turning, cropping and mirroring.
     */
    static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN, YELLOW = Color.YELLOW;

    @Before
    public void setUp() {
        // The GPU step after processing cannot run here; the task is started by hand.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
    }

    /** A 100x60 capture in four coloured quarters: red, blue over green, yellow. */
    static File capture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 100; x++) {
                bitmap.setPixel(x, y, y < 30 ? (x < 50 ? RED : BLUE) : (x < 50 ? GREEN : YELLOW));
            }
        }
        // The file name is fixed, so every call overwrites the capture that the previous call
        // wrote.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "temp.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Act_Camera_Preview preview(int flag, int rotation, int cameraId) throws Exception {
        return Robolectric.buildActivity(Act_Camera_Preview.class, new Intent().putExtra("file_cap", capture().getPath())
                .putExtra("flag", flag).putExtra("rotation", rotation).putExtra("cameraId", cameraId)).setup().get();
    }

    static Bitmap processed(Act_Camera_Preview screen) {
        // BitmapProcessTask is an inner class, so it is built on the screen instance; calling
        // doInBackground directly returns the processed bitmap synchronously.
        return (Bitmap) screen.new BitmapProcessTask().doInBackground();
    }

    static void assertCorners(Bitmap b, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Reading 5 pixels in from each edge keeps every sample well inside one colour quarter,
        // away from the seams.
        int w = b.getWidth(), h = b.getHeight();
        assertEquals(topLeft, b.getPixel(5, 5));
        assertEquals(topRight, b.getPixel(w - 5, 5));
        assertEquals(bottomLeft, b.getPixel(5, h - 5));
        assertEquals(bottomRight, b.getPixel(w - 5, h - 5));
    }

    @Test
    public void theCaptureIsTurnedUprightCroppedAndMirroredForTheFrontCamera() throws Exception {
        // With the back camera and rotation 0, the 100x60 capture becomes 60x100 and each corner
        // moves one place clockwise (green goes from lower left to top left, red from top left to
        // top right), a quarter turn clockwise.
        Bitmap back = processed(preview(0, 0, 0));
        assertEquals(60, back.getWidth());
        assertEquals(100, back.getHeight());
        assertCorners(back, GREEN, RED, YELLOW, BLUE);

        // With the front camera and flag 1, the result is a 60x60 square whose corners match the
        // capture turned anticlockwise and then mirrored left to right; for example, yellow moves
        // from lower right to top left.
        Bitmap frontSquare = processed(preview(1, 0, 1));
        assertEquals(60, frontSquare.getWidth());
        assertEquals(60, frontSquare.getHeight());
        assertCorners(frontSquare, YELLOW, BLUE, GREEN, RED);

        // An extra rotation of 90 on top of the usual quarter turn gives a half turn: the width
        // stays 100 and each corner swaps with its opposite, so red goes from top left to bottom
        // right.
        Bitmap turned = processed(preview(0, 90, 0));
        assertEquals(100, turned.getWidth());
        assertCorners(turned, YELLOW, GREEN, BLUE, RED);
    }

    @Test
    public void rotateResavesEditOpensTheEditorAndDeleteReturnsToTheCamera() throws Exception {
        Act_Camera_Preview screen = preview(0, 0, 0);
        // The labels are light on the black screen.
        for (int label : new int[]{R.id.txtCameraDelete, R.id.txtCameraRotate, R.id.txtCameraEdit}) {
            assertEquals(Color.WHITE, ((TextView) screen.findViewById(label)).getCurrentTextColor());
        }
        // The processing task never finishes on its own here, so its result is put into
        // previewBitmap by hand before rotate uses it.
        screen.previewBitmap = processed(screen);
        screen.findViewById(R.id.linCameraRotate).performClick();
        // Rotate writes the turned picture to StoragePaths.imageDir plus the screen's sessionId
        // and .jpg; only its bounds are decoded, to read the size.
        File saved = new File(StoragePaths.imageDir + screen.sessionId + ".jpg");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        // The 60x100 processed picture, turned a quarter, is 100 wide.
        assertEquals(100, bounds.outWidth);

        Act_Camera_Preview.editorOpened = false;
        screen.findViewById(R.id.linCameraEdit).performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(Act_Beauty.class.getName(), editor.getComponent().getClassName());
        // Edit opens the beauty editor on the re-saved file, not on the original capture.
        assertEquals(saved.getPath(), editor.getStringExtra("imagePath"));
        assertTrue(Act_Camera_Preview.editorOpened);

        // clickLocked is cleared so that the delete tap runs whatever state the edit tap left
        // behind.
        screen.clickLocked = false;
        screen.findViewById(R.id.linCameraDelete).performClick();
        assertEquals(Act_Camera.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Delete also removes the capture file before going back to the camera.
        assertFalse(new File(screen.imgcapturePath).exists());
    }

    @Test
    public void withoutACaptureItPicksAnImageForTheEditorOrGoesBackToTheCamera() throws Exception {
        // With no file_cap extra the screen starts an image pick for a result under request code
        // 291.
        Act_Camera_Preview screen = Robolectric.setupActivity(Act_Camera_Preview.class);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(291, pick.requestCode);
        Act_Camera_Preview.editorOpened = false;
        // A 20x20 PNG comes back as the picked image's file Uri.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PickTest.image("pick.png", 20, 20))));
        Intent started = PickTest.awaitScreen(screen);
        assertEquals(Act_Beauty.class.getName(), started.getComponent().getClassName());
        // The editor path keeps the picked file's .png extension.
        assertTrue(started.getStringExtra("imagePath").endsWith(".png"));
        assertTrue(Act_Camera_Preview.editorOpened);

        Act_Camera_Preview cancelled = Robolectric.setupActivity(Act_Camera_Preview.class);
        pick = shadowOf(cancelled).getNextStartedActivityForResult();
        // A cancelled pick carries no data and sends the screen back to the camera.
        shadowOf(cancelled).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        Intent back;
        // Started intents without a component are passed over until the explicit one that opens
        // Act_Camera.
        while ((back = shadowOf(cancelled).getNextStartedActivity()) != null && back.getComponent() == null) { }
        assertEquals(Act_Camera.class.getName(), back.getComponent().getClassName());
    }
}
