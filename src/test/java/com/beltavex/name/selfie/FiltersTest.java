/*
 * Robolectric tests for the two look screens, Act_Filters and Act_Filters_SavePic. Each test
 * builds its screen through glController, which makes the activity manager report OpenGL ES 2
 * before the activity is set up. It passes a generated picture through the imagePath extra that
 * picture() fills. The looks are buttons whose view ids are their list positions 0 to 20, so a
 * test taps one with findViewById(index) and then reads the screen's filter, label and
 * backgrounds. Saving is checked by calling onPictureSaved with a made-up content Uri rather than
 * waiting for a real save.
 */
package com.beltavex.name.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavex.name.accessories.Act_Beauty;
import com.beltavex.name.accessories.PickTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import toolsappstudio.beautycameraplus.R;
import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersTest {

    /** Builds a screen that shows GPUImage views, on a device that reports OpenGL ES 2. */
    public static <T extends Activity> T glScreen(Class<T> type, Intent intent) {
        return glController(type, intent).setup().get();
    }

    /**
     * Returns the controller before setup, so a caller can still choose which lifecycle steps to
     * run; glScreen runs all of them.
     */
    public static <T extends Activity> ActivityController<T> glController(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reads as 2.0.
        gles2.reqGlEsVersion = 0x20000;
        // controller.get() already gives the activity before onCreate, so this configuration is in
        // place when the screen creates its GPUImage view.
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        return controller;
    }

    static Intent picture(int width, int height) throws Exception {
        // The screen loads its source from the imagePath extra; the width and height set the
        // picture's size, which decides how the view is fitted.
        return new Intent().putExtra("imagePath", PickTest.image("picked.png", width, height).getAbsolutePath());
    }

    @Test
    public void everyLookIsListedAndATapMarksItNamesItAndSetsItsOwnFilterClass() throws Exception {
        Act_Filters screen = glScreen(Act_Filters.class, picture(100, 150));
        // 100x150 on the 320x470 screen is fitted to the width: 320x480.
        assertEquals(320, screen.gpuImageView.getLayoutParams().width);
        assertEquals(480, screen.gpuImageView.getLayoutParams().height);
        LinearLayout list = screen.findViewById(R.id.hscLinGPU);
        assertEquals(21, list.getChildCount());

        Set<Class<?>> classes = new HashSet<>();
        // Tapping every id from 0 to 20 in turn collects the class of the filter that each look
        // installs.
        for (int i = 0; i < 21; i++) {
            screen.findViewById(i).performClick();
            classes.add(screen.filter.getClass());
        }
        // 21 distinct classes means no two looks share a filter class, which matters because a tap
        // on the class already set keeps the old instance.
        assertEquals(21, classes.size());

        screen.findViewById(5).performClick();
        TextView label = screen.findViewById(R.id.txtCameraGPU);
        assertEquals("HEFE", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
        assertTrue(screen.filter instanceof GPUImageSaturationFilter);
        // The chosen look's button takes the top bar colour, while the others, such as 4, stay
        // plain white.
        assertEquals(screen.getResources().getColor(R.color.top_bar_color), ((ColorDrawable) screen.findViewById(5).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) screen.findViewById(4).getBackground()).getColor());
        screen.findViewById(17).performClick();
        assertTrue(screen.filter instanceof GPUImageMonochromeFilter);
    }

    @Test
    public void aLookOfTheClassAlreadySetChangesNothing() throws Exception {
        Act_Filters screen = glScreen(Act_Filters.class, picture(100, 150));
        screen.findViewById(0).performClick();
        Object first = screen.filter;
        assertTrue(first instanceof GPUImageWhiteBalanceFilter);
        screen.findViewById(0).performClick();
        // A second tap on the same look leaves the same filter object in place rather than
        // building a new one.
        assertSame(first, screen.filter);
        screen.findViewById(1).performClick();
        // Look 1 uses another class, so its tap installs a new filter object.
        assertNotSame(first, screen.filter);
    }

    @Test
    public void theSavedPictureOpensInTheBeautyEditor() throws Exception {
        Act_Filters screen = glScreen(Act_Filters.class, picture(100, 150));
        // editorOpened is static and outlives each screen, so it is cleared first to show that
        // this save is what sets it.
        Act_Camera_Preview.editorOpened = false;
        // imageFileName names the saved file, and the editor's path is built from it rather than
        // from the Uri.
        screen.imageFileName = "42.jpg";
        screen.onPictureSaved(Uri.parse("content://media/external/images/media/1"));
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(Act_Beauty.class.getName(), editor.getComponent().getClassName());
        // The expected path is the public Pictures directory, then StoragePaths.appFolder, then
        // the file name.
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StoragePaths.appFolder + "/42.jpg");
        assertEquals(expected.toString(), editor.getStringExtra("imagePath"));
        assertTrue(Act_Camera_Preview.editorOpened);
    }

    @Test
    public void filterAndSaveListsTheLooksAndDeletesTheSourceOnceSaved() throws Exception {
        // AsyncTasks are swallowed here, so the done tap starts the save without running it, and
        // the test finishes it by hand through onPictureSaved.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Intent intent = picture(100, 150);
        Act_Filters_SavePic screen = glScreen(Act_Filters_SavePic.class, intent);
        assertEquals(21, ((LinearLayout) screen.findViewById(R.id.hscLinGPU)).getChildCount());
        // Id 20 is the last look, labelled SEPIA.
        screen.findViewById(20).performClick();
        assertEquals("SEPIA", ((TextView) screen.findViewById(R.id.txtCameraGPU)).getText().toString());
        // The done tap prepares the save and puts a .jpg name into imageFileName.
        screen.findViewById(R.id.linHeaderGPUDone).performClick();
        // The source stays until the filtered copy is saved, so a failed save loses nothing.
        assertTrue(new File(intent.getStringExtra("imagePath")).exists());
        assertTrue(screen.imageFileName.endsWith(".jpg"));
        screen.onPictureSaved(Uri.parse("content://media/external/images/media/2"));
        // The screen deletes the picked source file only once the save is reported.
        assertFalse(new File(intent.getStringExtra("imagePath")).exists());
    }
}
