/*
 * Robolectric tests for the selfie camera Act_Camera, run against fake camera hardware. setUp
 * registers a back camera at id 0 and a front camera at id 1 with ShadowCamera and resets the
 * static cameraFacing, so each test starts from the same camera. Screens are built through
 * FiltersTest.glScreen and FiltersTest.glController. Shots are driven either through the volume
 * key and autofocus callback or by calling PictureTakenCallback directly with JPEG bytes, and both
 * paths end at Act_Camera_Preview. The last test reuses PickTest.await and PickTest.awaitScreen
 * for the gallery pick, which leads to Act_Filters.
 */
package com.beltavex.name.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.beltavex.name.accessories.PickTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import toolsappstudio.beautycameraplus.R;
import unnamed.PictureTakenCallback;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("deprecation")
public class CameraTest {

    /**
     * Registers a fake camera under the given id, with its facing and a sensor orientation of 90.
     */
    static void camera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera info stays in ShadowCamera across tests unless it is cleared, so it is rebuilt
        // here.
        ShadowCamera.clearCameraInfo();
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // cameraFacing is static, so it is reset before every screen is opened.
        Act_Camera.cameraFacing = 1;
    }

    static Act_Camera open() {
        return FiltersTest.glScreen(Act_Camera.class, new Intent());
    }

    @Test
    public void opensTheCameraWithTheStartingLookAndSwitchesCameras() {
        Act_Camera screen = open();
        assertNotNull(screen.cameraHolder.camera);
        assertTrue(screen.currentFilter instanceof GPUImageWhiteBalanceFilter);
        assertEquals("NONE", ((TextView) screen.findViewById(R.id.txtCameraGPU)).getText().toString());
        View switchButton = screen.findViewById(R.id.ibSwitchCamera);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        // The clock is moved 3 s forward, past the switch lock, before the first switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        switchButton.performClick();
        // After the switch, camera 1 is open and cameraFacing has changed from 1 to 0.
        assertEquals(1, screen.cameraHolder.cameraIndex);
        assertEquals(0, Act_Camera.cameraFacing);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // A second switch within 2.5 s is ignored.
        switchButton.performClick();
        assertEquals(1, screen.cameraHolder.cameraIndex);
    }

    @Test
    public void closingTheScreenStopsTheOrientationSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer must exist, or no orientation listener would be registered.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<Act_Camera> controller = FiltersTest.glController(Act_Camera.class, new Intent()).setup();
        // Setup registers exactly one sensor listener.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // Running the full teardown order must unregister that listener.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void withoutAFrontCameraTheSwitchIsHidden() {
        ShadowCamera.clearCameraInfo();
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        // With only the back camera registered, the switch button is GONE.
        assertEquals(View.GONE, open().findViewById(R.id.ibSwitchCamera).getVisibility());
    }

    static Camera.Size size(Camera camera, int width, int height) {
        // Camera.Size is an inner class, so it needs an enclosing Camera to be built.
        return camera.new Size(width, height);
    }

    @Test
    public void previewSizeFollowsTheAspectAndPictureSizeIsTheLargest4To3UpTo1280() {
        Camera camera = Camera.open(0);
        List<Camera.Size> preview = Arrays.asList(size(camera, 1280, 720), size(camera, 800, 600), size(camera, 640, 480));
        // An exact 640×480 entry is chosen for a 640×480 target.
        assertEquals(640, Act_Camera.choosePreviewSize(null, preview, 640, 480).width);
        // With no 4:3 entry in the list, 1280×720 is preferred over 1920×1080.
        assertEquals(1280, Act_Camera.choosePreviewSize(null, Arrays.asList(size(camera, 1280, 720), size(camera, 1920, 1080)), 640, 480).width);
        // A null size list gives null instead of throwing.
        assertNull(Act_Camera.choosePreviewSize(null, null, 640, 480));
        Act_Camera screen = open();
        List<Camera.Size> pictures = Arrays.asList(size(camera, 2048, 1536), size(camera, 1280, 960), size(camera, 640, 480), size(camera, 1280, 720));
        // 2048×1536 is 4:3 but wider than 1280, and 1280×720 is not 4:3, so 1280×960 is expected.
        assertEquals(1280, screen.choosePictureSize(pictures).width);
        // With no 4:3 size in the list, the only size given is returned.
        assertEquals(1920, screen.choosePictureSize(Arrays.asList(size(camera, 1920, 1080))).width);
    }

    @Test
    public void theFilterButtonNamesTheLookAndTheTimerCountsDown() {
        Act_Camera screen = open();
        TextView label = screen.findViewById(R.id.txtCameraGPU);
        // The label hides itself within six seconds of opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.INVISIBLE, label.getVisibility());
        screen.findViewById(R.id.ibFilter).performClick();
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("NONE", label.getText().toString());

        // The edit button's filter bar holds one thumbnail per look; a tap applies that look.
        screen.findViewById(R.id.ibEdit).performClick();
        LinearLayout strip = screen.findViewById(R.id.hscLinGPU);
        // The bar has one thumbnail per entry in filterName.
        assertEquals(screen.filterName.length, strip.getChildCount());
        // The look names read on the black screen behind the bar.
        TextView name = strip.getChildAt(7).findViewById(R.id.txtOverlay);
        assertEquals("INKWELL", name.getText().toString());
        View behind = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // A contrast ratio of at least 4.5 between the label text and the content root's
        // background keeps the look names readable.
        assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), ((ColorDrawable) behind.getBackground()).getColor()) >= 4.5);
        // The tap goes to the thumbnail's imgOverlay, not to the row itself.
        strip.getChildAt(7).findViewById(R.id.imgOverlay).performClick();
        assertTrue(screen.currentFilter instanceof GPUImageFalseColorFilter);
        assertEquals("INKWELL", label.getText().toString());
        // Child 19 is expected to be grayscale; both indices depend on the order of filterName.
        strip.getChildAt(19).findViewById(R.id.imgOverlay).performClick();
        assertTrue(screen.currentFilter instanceof GPUImageGrayscaleFilter);
        assertEquals("GRAYSCALE", label.getText().toString());
        screen.findViewById(R.id.ibFilter).performClick();
        // Pressing ibFilter again shows the current look's name; it doesn't reset it.
        assertEquals("GRAYSCALE", label.getText().toString());
        screen.onBackPressed();

        screen.findViewById(R.id.ibTimer).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linSeekBarTime).getVisibility());
        ((SeekBar) screen.findViewById(R.id.seekBarCameraTime)).setProgress(3);
        assertEquals(3, screen.countdownSeconds);
        // Capture starts the countdown from the stored seconds and disables the capture button
        // while it runs.
        screen.findViewById(R.id.ibCapture).performClick();
        TextView count = screen.findViewById(R.id.txtCameraCountDown);
        assertEquals("3", count.getText().toString());
        assertTrue(!screen.captureButton.isEnabled());
    }

    @Test
    public void squareAndFullFrameToggle() {
        Act_Camera screen = open();
        // The rectangle button sets aspectMode to 1 and shows topHolder and the square button.
        screen.findViewById(R.id.ibPhotoRectangle).performClick();
        assertEquals(1, screen.aspectMode);
        assertEquals(View.VISIBLE, screen.topHolder.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ibPhotoSquare).getVisibility());
        screen.findViewById(R.id.ibPhotoSquare).performClick();
        // The square button sets the mode back to 0 and hides topHolder.
        assertEquals(0, screen.aspectMode);
        assertEquals(View.INVISIBLE, screen.topHolder.getVisibility());
    }

    @Test
    public void volumeDownTakesThePicture() {
        Act_Camera screen = open();
        // onKeyDown returns true, so the key is consumed and the volume isn't changed.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(screen.countdownActive);
        assertTrue(screen.capturing);
        // Idling lets the posted capture request autofocus from the fake camera.
        shadowOf(Looper.getMainLooper()).idle();
        // The shot waits for autofocus, then the taken picture goes to the preview.
        assertTrue(shadowOf(screen.cameraHolder.camera).hasRequestedAutoFocus());
        // Reporting autofocus success takes the picture, which leads on to the preview screen.
        shadowOf(screen.cameraHolder.camera).invokeAutoFocusCallback(true, screen.cameraHolder.camera);
        assertEquals(Act_Camera_Preview.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    static byte[] jpeg() {
        // A small 40×30 JPEG stands in for the camera's picture bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void aTakenPictureIsSavedAndOpensThePreview() {
        Act_Camera screen = open();
        // aspectMode and the static orientation are set before the callback, because both end up
        // as extras on the preview intent.
        screen.aspectMode = 1;
        Act_Camera.orientation = 180;
        // Calling the callback directly skips the camera and autofocus.
        new PictureTakenCallback(screen).onPictureTaken(jpeg(), screen.cameraHolder.camera);
        // The snapshot is decoded at the JPEG's full width of 40.
        assertEquals(40, screen.snapshot.getWidth());
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(Act_Camera_Preview.class.getName(), preview.getComponent().getClassName());
        assertTrue(new File(preview.getStringExtra("file_cap")).length() > 0);
        // The flag extra carries aspectMode, and rotation carries the orientation set above.
        assertEquals(1, preview.getIntExtra("flag", -1));
        assertEquals(180, preview.getIntExtra("rotation", -1));
        assertEquals(0, preview.getIntExtra("cameraId", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutStorageTheTakenPictureWaitsForRequest110() {
        // Storage is denied, so saving has to wait for a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Act_Camera screen = open();
        new PictureTakenCallback(screen).onPictureTaken(jpeg(), screen.cameraHolder.camera);
        // The callback asks for storage with request code 110 instead of saving.
        assertEquals(110, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted before the result is delivered, so the waiting picture is
        // saved and the preview opens.
        screen.onRequestPermissionsResult(110, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        Intent started;
        // The permission-request intent has no component and is skipped. If no preview follows,
        // started is null and the next line fails with a NullPointerException.
        while ((started = shadowOf(screen).getNextStartedActivity()) != null && started.getComponent() == null) { }
        assertEquals(Act_Camera_Preview.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aGalleryPickOpensTheFilterScreenAndAGifOrNothingIsRefused() throws Exception {
        Act_Camera screen = open();
        screen.findViewById(R.id.ibGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(291, pick.requestCode);
        // A result with no data URI is refused with a toast.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        PickTest.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please select the image", ShadowToast.getTextOfLatestToast());
        // Old toasts are cleared, so the next wait stops only on the .gif refusal.
        ShadowToast.reset();

        screen.findViewById(R.id.ibGallery).performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult();
        // The .gif file holds PNG data, so it is refused on its name alone.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PickTest.image("gallery.gif", 20, 20))));
        PickTest.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ibGallery).performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult();
        File photo = PickTest.image("gallery.png", 20, 20);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // awaitScreen skips the gallery pick intents and returns the first explicit screen.
        Intent started = PickTest.awaitScreen(screen);
        assertEquals(Act_Filters.class.getName(), started.getComponent().getClassName());
        // The filter screen gets the .png copy's path in the "imagePath" extra.
        assertTrue(started.getStringExtra("imagePath").endsWith(".png"));
    }
}
