/*
 * Robolectric tests for the saved-pictures screen. Each test writes PNG files into the app's
 * folder on external storage, starts MyCreationActivity, and then drives one grid row through the
 * grid's adapter. It checks the files, the static creations list, dialogs, toasts and started
 * intents. Actions that go through a confirm dialog press its positive button and then idle the
 * main looper before reading the outcome, so queued work has run. The share test then plays the
 * media scanner's callback itself.
 */
package com.beltavex.name.My_Creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.beltavex.name.accessories.Act_Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import toolsappstudio.beautycameraplus.R;
import unnamed.MediaScanListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {

    /**
     * Calls mkdirs every time so a test can write into the folder before any activity exists; a
     * false return when the folder is already there is ignored.
     */
    static File folder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Beauty Camera Plus");
        folder.mkdirs();
        return folder;
    }

    static File saved(String name, int width) throws Exception {
        // Noise, so that the file is larger than the 1 KB the list asks for.
        int[] pixels = new int[width * width];
        // Seeding Random with the width gives the same noise on every run, and forcing the top
        // byte keeps every pixel opaque. Noise barely compresses, so a 200x200 picture ends far
        // above the size floor while a 2x2 one stays well below it.
        java.util.Random random = new java.util.Random(width);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt();
        }
        // The bytes are always PNG, whatever extension the name carries.
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(pixels, width, width, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Asks the adapter for a fresh view with no convertView, so the click listeners found on it
     * are the ones the adapter binds for that position, without a layout pass.
     */
    static View row(MyCreationActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.lv_my_creation);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void onlyLargeEnoughPicturesAreListedAndEachRowShowsItsImage() throws Exception {
        // Only two of the five files written here are expected, and a.jpg must be one of them.
        // tiny.jpg falls under the size floor, and the text file is 4 KB of zeros.
        File jpg = saved("a.jpg", 200);
        saved("b.png", 200);
        saved("tiny.jpg", 2);
        saved("C.JPG", 200);
        try (FileOutputStream out = new FileOutputStream(new File(folder(), "notes.txt"))) {
            out.write(new byte[4096]);
        }
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        assertEquals(2, MyCreationActivity.creations.size());
        assertTrue(MyCreationActivity.creations.contains(jpg.getPath()));
        // Position 0 must show a bitmap 200 pixels wide, the width the picture was saved at.
        ImageView image = row(activity, 0).findViewById(R.id.Iv_details_img);
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // Tapping the row's image must open a showing dialog whose iv_image holds a drawable.
        image.performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(((ImageView) full.findViewById(R.id.iv_image)).getDrawable());

        // Back must start the option menu as a new, cleared task. The flags are compared for
        // equality, so any extra flag fails.
        activity.onBackPressed();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(Act_Option.class.getName(), menu.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, menu.getFlags());
    }

    @Test
    public void deleteRemovesFileAndRowThenSaysNothingIsLeft() throws Exception {
        File only = saved("only.jpg", 200);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        // Delete acts at once, with no confirming dialog. With the only file gone, the list
        // empties and the empty-list toast is shown.
        row(activity, 0).findViewById(R.id.Iv_deledt_img_list).performClick();
        assertFalse(only.exists());
        assertEquals(0, MyCreationActivity.creations.size());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The wallpaper service, which Robolectric's own shadow cannot stand in for on this SDK: it
     * writes the picture it is given, as the service does.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperService {
        /**
         * Static, so the test can read the bitmap last handed over after the click; nothing here
         * resets it between tests.
         */
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            // The compressed bytes are thrown away; only the act of encoding the picture matters
            // here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, new ByteArrayOutputStream());
            wallpaper = bitmap;
        }
    }

    @Test
    @Config(shadows = ShadowWallpaperService.class)
    public void setAsWallpaperSetsThePictureAndSaysSoOnlyWhenItCould() throws Exception {
        File picture = saved("wall.jpg", 200);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        View row = row(activity, 0);
        // Set-as asks first. Pressing the positive button confirms, and idling the main looper
        // lets queued work finish before the toast is read.
        row.findViewById(R.id.Iv_set_as_img_list).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        assertEquals(200, ShadowWallpaperService.wallpaper.getWidth());

        // The file is gone by the time the user says yes.
        assertTrue(picture.delete());
        // The same row view is clicked again, so it still carries the now-deleted path and must
        // report failure.
        row.findViewById(R.id.Iv_set_as_img_list).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Wallpaper not set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScansTheFileThenSendsIt() throws Exception {
        File picture = saved("share.jpg", 200);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        View row = row(activity, 0);
        // Share also confirms first, and the confirmed path must reach MediaScannerConnection.
        row.findViewById(R.id.Iv_share_img_list).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));
        // The test delivers the scan result itself with a fixed content Uri. The listener built on
        // the grid's adapter must then start a chooser wrapping ACTION_SEND, whose stream is
        // exactly that Uri rather than the file path.
        Uri scanned = Uri.parse("content://media/external/images/media/7");
        new MediaScanListener((GallaryAdapter) ((GridView) activity.findViewById(R.id.lv_my_creation)).getAdapter())
                .onScanCompleted(picture.getPath(), scanned);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(scanned, send.getParcelableExtra(Intent.EXTRA_STREAM));

    }
}
