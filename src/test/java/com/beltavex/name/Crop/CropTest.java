/*
 * Robolectric tests of the crop screen. They cover each frame mode, rotation, Back, and where Done
 * sends the cropped bitmap. Done is tested once for the beauty flag and once for the makeup flag
 * on Act_Option. The app's statics shared between tests (the Act_Option flags and the
 * DefaultImagePaths fields) are set at the start of each test that relies on them.
 */
package com.beltavex.name.Crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beltavex.name.accessories.Act_Beauty;
import com.beltavex.name.accessories.Act_MakeUp;
import com.beltavex.name.accessories.Act_Option;
import com.beltavex.name.accessories.PickTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import toolsappstudio.beautycameraplus.R;
import unnamed.DefaultImagePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /**
     * Writes a picture of the given size through PickTest.image and starts CropActivity with its
     * path in the imagePath extra, fully set up.
     */
    static CropActivity open(int width, int height) throws Exception {
        File photo = PickTest.image("crop.png", width, height);
        return Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("imagePath", photo.getAbsolutePath())).setup().get();
    }

    /**
     * Clicks the mode button and checks the cropped bitmap's size, so each call depends on the
     * modes chosen before it.
     */
    static void assertCrop(CropActivity crop, int button, int width, int height) {
        crop.findViewById(button).performClick();
        Bitmap cropped = crop.cropView.getCroppedBitmap();
        assertEquals(width, cropped.getWidth());
        assertEquals(height, cropped.getHeight());
    }

    @Test
    public void eachModeFramesTheImageAndRotationTurnsIt() throws Exception {
        // 400x300 is loaded at the 320 px screen width: 320x240.
        CropActivity crop = open(400, 300);
        assertCrop(crop, R.id.buttonFree, 320, 240);
        assertCrop(crop, R.id.buttonFitImage, 320, 240);
        // The 240 px height limits the ratio frames: 1:1 gives 240x240, 3:4 gives 240 × 3/4 = 180
        // wide, and 9:16 gives 240 × 9/16 = 135 wide.
        assertCrop(crop, R.id.button1_1, 240, 240);
        assertCrop(crop, R.id.button3_4, 180, 240);
        assertCrop(crop, R.id.button4_3, 320, 240);
        assertCrop(crop, R.id.button9_16, 135, 240);
        // 16:9 is limited by the 320 px width: 320 × 9/16 = 180 high.
        assertCrop(crop, R.id.button16_9, 320, 180);
        assertCrop(crop, R.id.buttonCustom, 320, 229);
        assertCrop(crop, R.id.buttonShowCircleButCropAsSquare, 240, 240);
        // The square-cropping mode keeps the corner opaque, with the same colour the circle shows
        // at its centre.
        assertEquals(0xFF3366CC, crop.cropView.getCroppedBitmap().getPixel(0, 0));
        assertCrop(crop, R.id.buttonCircle, 240, 240);
        Bitmap circle = crop.cropView.getCroppedBitmap();
        // In circle mode the area outside the circle is fully transparent.
        assertEquals(0, circle.getPixel(0, 0));
        assertEquals(0xFF3366CC, circle.getPixel(120, 120));
        assertCrop(crop, R.id.button16_9, 320, 180);
        // Rotating turns the picture to 240x320, and the 16:9 frame on a 240 px width is 135 high.
        // Rotating back restores 320x180.
        assertCrop(crop, R.id.buttonRotateRight, 240, 135);
        assertCrop(crop, R.id.buttonRotateLeft, 320, 180);
        crop.findViewById(R.id.Iv_back_crop).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void doneForBeautyScalesToTheDisplaySavesAndOpensTheEditor() throws Exception {
        Act_Option.openedBeauty = true;
        // A tall crop is fitted to the 470 px display height first: 300x900 becomes 156x470.
        CropActivity crop = open(300, 900);
        crop.findViewById(R.id.buttonDone).performClick();
        // Done clears the flag it acted on.
        assertFalse(Act_Option.openedBeauty);
        assertEquals(156, DefaultImagePaths.selectedBitmap.getWidth());
        assertEquals(470, DefaultImagePaths.selectedBitmap.getHeight());
        // The saved file is checked by decoding only its bounds, which shows it really is a JPEG
        // of the scaled width.
        File saved = new File(DefaultImagePaths.savedFilePath);
        assertTrue(saved.getName().endsWith(".jpeg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(156, bounds.outWidth);
        assertEquals(Act_Beauty.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity was started.
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void doneForMakeupHandsOverTheBitmapWithoutSaving() throws Exception {
        Act_Option.openedMakeup = true;
        // Cleared first, so the later null check shows that Done did not save a file.
        DefaultImagePaths.savedFilePath = null;
        // A wide crop is fitted to the width: 320x240 stays as it is.
        CropActivity crop = open(400, 300);
        crop.findViewById(R.id.buttonDone).performClick();
        assertFalse(Act_Option.openedMakeup);
        assertEquals(320, DefaultImagePaths.selectedBitmap.getWidth());
        assertEquals(240, DefaultImagePaths.selectedBitmap.getHeight());
        assertNull(DefaultImagePaths.savedFilePath);
        assertEquals(Act_MakeUp.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());

        // With no flag set Done opens nothing.
        crop.findViewById(R.id.buttonDone).performClick();
        // The editor intent was already taken above, so null here means this second press started
        // nothing.
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}
