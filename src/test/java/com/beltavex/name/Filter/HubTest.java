/*
 * Robolectric tests of the editing hub. They check which picture it shows, and that the effects
 * and text screens return their results through AppState and Act_TextEffect statics. They also
 * check that Filter hands the next screen a saved copy, and that Save writes a JPEG into the save
 * folder before opening the share screen. Pictures are written into the app's files directory, and
 * each test starts the hub fresh through hub().
 */
package com.beltavex.name.Filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.beltavex.name.Filter.TextDemo_New.Act_TextEffect;
import com.beltavex.name.Share.ShareNewActivity;
import com.beltavex.name.selfie.Act_Filters_SavePic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import toolsappstudio.beautycameraplus.R;
import unnamed.AppState;
import unnamed.DefaultImagePaths;
import unnamed.FaceStickerView;
import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HubTest {

    /** A noisy picture, so its JPEG is larger than the 1 KB My Creation asks for. */
    public static File picture(String name) throws Exception {
        int[] pixels = new int[200 * 240];
        // A fixed seed gives the same pixels on every run, and the OR keeps each pixel opaque so
        // the noise survives compression.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt();
        }
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 200, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static FilterActivity hub(Intent intent) {
        // Built with the given intent and fully set up; idling then runs work posted during
        // startup.
        FilterActivity hub = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    static Bitmap shown(FilterActivity hub) {
        // Assumes the editor image holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.imgEditor)).getDrawable()).getBitmap();
    }

    @Test
    public void showsTheHandedPictureOrTheLastSavedOne() throws Exception {
        FilterActivity handed = hub(new Intent().putExtra("imagePath", picture("a.png").getPath()));
        assertEquals(200, shown(handed).getWidth());
        // The frame's height matches the 240 px picture.
        assertEquals(240, handed.frame.getLayoutParams().height);

        // With no imagePath extra, the hub falls back to the last saved path in DefaultImagePaths.
        DefaultImagePaths.finalImagePath = com.beltavex.name.accessories.PickTest.image("last.png", 100, 60).getPath();
        assertEquals(100, shown(hub(new Intent())).getWidth());
    }

    @Test
    public void effectsTakeThePictureAndShowTheCapturedResult() throws Exception {
        FilterActivity hub = hub(new Intent().putExtra("imagePath", picture("a.png").getPath()));
        Bitmap before = shown(hub);
        // A 30x30 capture is left over from an earlier round before Effects is pressed.
        AppState.getInstance().capturedBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        hub.findViewById(R.id.linEditorEffects).performClick();
        // Pressing Effects hands the shown 200 px wide picture to AppState as the source.
        assertEquals(200, AppState.getInstance().sourceBitmap.getWidth());
        // An earlier round's result is not shown when no capture has arrived.
        ShadowActivity.IntentForResult first = shadowOf(hub).getNextStartedActivityForResult();
        shadowOf(hub).receiveResult(first.intent, Activity.RESULT_CANCELED, null);
        assertSame(before, shown(hub));

        hub.findViewById(R.id.linEditorEffects).performClick();
        ShadowActivity.IntentForResult effects = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(EffectActivity.class.getName(), effects.intent.getComponent().getClassName());

        Bitmap captured = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        AppState.getInstance().capturedBitmap = captured;
        shadowOf(hub).receiveResult(effects.intent, Activity.RESULT_CANCELED, null);
        // The new capture is shown even though the result code is RESULT_CANCELED, so the hub
        // reads AppState whatever the code.
        assertSame(captured, shown(hub));
    }

    @Test
    public void textIsPlacedOnThePictureAsAMovableSticker() throws Exception {
        FilterActivity hub = hub(new Intent().putExtra("imagePath", picture("a.png").getPath()));
        hub.findViewById(R.id.linEditorText).performClick();
        ShadowActivity.IntentForResult text = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(Act_TextEffect.class.getName(), text.intent.getComponent().getClassName());
        Bitmap words = Bitmap.createBitmap(80, 20, Bitmap.Config.ARGB_8888);
        words.eraseColor(0xFFFF0000);
        // The text screen hands its picture back through this static, not through the result
        // intent.
        Act_TextEffect.resultBitmap = words;
        shadowOf(hub).receiveResult(text.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the frame is the picture, so the text sticker is added as child 1.
        FaceStickerView sticker = (FaceStickerView) hub.frame.getChildAt(1);
        assertSame(words, sticker.getImageBitmap());
        // Flattened, the text lies in the middle of the picture.
        assertEquals(0xFFFF0000, hub.flatten().getPixel(100, 120));
    }

    @Test
    public void filterOpensOnASavedCopyAndSaveOpensTheShareScreen() throws Exception {
        FilterActivity hub = hub(new Intent().putExtra("imagePath", picture("a.png").getPath()));
        hub.findViewById(R.id.linEditorFilter).performClick();
        // Filter is started as a plain activity, not for a result, and its imagePath extra points
        // to a file that exists.
        Intent filter = shadowOf(hub).getNextStartedActivity();
        assertEquals(Act_Filters_SavePic.class.getName(), filter.getComponent().getClassName());
        assertTrue(new File(filter.getStringExtra("imagePath")).isFile());

        hub.findViewById(R.id.linEditorSave).performClick();
        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(ShareNewActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(DefaultImagePaths.finalImagePath);
        // Passing through File drops savePath's trailing separator, so the two paths compare
        // equal.
        assertEquals(new File(StoragePaths.savePath).getPath(), saved.getParent());
        assertTrue(saved.getName().endsWith(".jpg"));
        // Over 1 KB, which the noisy picture ensures.
        assertTrue(saved.length() > 1024);
    }
}
