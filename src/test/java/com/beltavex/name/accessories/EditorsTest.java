/*
 * Robolectric tests for the screens the beauty editor opens: whiten and blur, which erase a top
 * layer by touch, and the lip, eye, blush and foundation colour tools. GPUImage runs under
 * ShadowGPUImage, which records the last filter. Touches are dispatched as real MotionEvents.
 * Results are read back by decoding the file whose Uri the finishing screen returns. Colour checks
 * compare pixels at landmark midpoints against PHOTO, and the colour tools need landmarks from a
 * prior run of the beauty editor, which detected provides.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavex.name.draw.ImageViewTouchAndDraw;
import com.beltavex.name.selfie.FiltersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.ShadowGPUImage;
import toolsappstudio.beautycameraplus.R;

/**
 * instrumentedPackages lets Robolectric apply ShadowGPUImage to classes in the GPUImage library
 * package.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class EditorsTest {
    /**
     * tinted counts any pixel other than this as changed. The corner and zoom checks assert that
     * untouched pixels read back as exactly this value.
     */
    static final int PHOTO = 0xFF3366CC;

    /**
     * Down time and event time are the same instant, and meta state is 0. Coordinates are in the
     * view's own space, since the event goes straight to dispatchTouchEvent.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Ten moves of 3 pixels and then an up make a 30-pixel horizontal drag from (x, y) to (x + 30,
     * y); the zoom test expects exactly that 30-pixel pan.
     */
    static void stroke(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + 3 * i, y);
        }
        touch(view, MotionEvent.ACTION_UP, x + 30, y);
    }

    /**
     * Asserts the screen finished with the given code, then decodes the file at the result Uri's
     * path. A null return means that file did not decode.
     */
    static Bitmap result(Activity editor, int code) {
        assertTrue(editor.isFinishing());
        assertEquals(code, shadowOf(editor).getResultCode());
        return BitmapFactory.decodeFile(new File(shadowOf(editor).getResultIntent().getData().getPath()).getPath());
    }

    static <T extends Activity> T whiten(Class<T> type) throws Exception {
        // Whiten and blur both open the same 100x150 picture, and idling runs posted work before
        // the test touches the views.
        T editor = FiltersTest.glScreen(type, new Intent().putExtra("imagePath", PickTest.image("w.png", 100, 150).getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void whitenStrokesRevealTheBrightenedLayerAndDoneReturns500() throws Exception {
        Act_Beauty_White white = whiten(Act_Beauty_White.class);
        assertTrue(ShadowGPUImage.lastFilter instanceof GPUImageBrightnessFilter);
        View top = white.findViewById(R.id.mViewWhite2);
        // The view maps the 100x150 picture into itself; a stroke at its centre erases the top
        // layer around the picture's centre.
        stroke(top, top.getWidth() / 2f - 15, top.getHeight() / 2f);
        white.findViewById(R.id.linDoneWhite).performClick();
        Bitmap result = result(white, 500);
        // The centre of the 100x150 picture, (50, 75), lies under the stroke and must be full
        // white, while (5, 5) keeps PHOTO. Done returns 500, the code BeautyTest pairs with the
        // whiten tool.
        assertEquals(0xFFFFFFFF, result.getPixel(50, 75));
        assertEquals(PHOTO, result.getPixel(5, 5));
    }

    @Test
    public void inZoomModeBothLayersPanTogetherAndNothingIsErased() throws Exception {
        Act_Beauty_White white = whiten(Act_Beauty_White.class);
        ImageViewTouchAndDraw top = white.findViewById(R.id.mViewWhite2);
        ImageViewTouchAndDraw bottom = white.findViewById(R.id.mViewWhite1);
        // In zoom mode the 30-pixel drag must pan the top view's matrix by 30 in x, within 0.01,
        // and leave the bottom view with an equal matrix.
        white.findViewById(R.id.linWhiteZoom).performClick();
        float[] before = new float[9];
        top.getImageMatrix().getValues(before);
        stroke(top, 50, 50);
        float[] after = new float[9];
        top.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
        assertEquals(new Matrix(top.getImageMatrix()), new Matrix(bottom.getImageMatrix()));
        // The picture centre read through emp stays PHOTO, so the drag erased nothing.
        assertEquals(PHOTO, white.emp.getPixel(50, 75));
    }

    @Test
    public void blurUsesABlurredLayerAndReturns400AndBackCancels() throws Exception {
        Act_Beauty_Blur blur = whiten(Act_Beauty_Blur.class);
        // Blur reuses the whiten layout with Blur labels and a Gaussian blur layer, and its done
        // returns 400.
        assertTrue(ShadowGPUImage.lastFilter instanceof GPUImageGaussianBlurFilter);
        assertEquals("Blur", ((TextView) blur.findViewById(R.id.txtHeaderWhite)).getText().toString());
        assertEquals("Blur", ((TextView) blur.findViewById(R.id.txtWhiten)).getText().toString());
        View top = blur.findViewById(R.id.mViewWhite2);
        stroke(top, top.getWidth() / 2f - 15, top.getHeight() / 2f);
        blur.findViewById(R.id.linDoneWhite).performClick();
        result(blur, 400);

        // A separate whiten screen checks that back finishes with RESULT_CANCELED.
        Act_Beauty_White back = whiten(Act_Beauty_White.class);
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    /** Landmarks as the beauty editor found them on the same picture. */
    static File detected() throws Exception {
        // The returned picture is the one detection ran on, so landmark coordinates match the
        // pixels the tools then edit.
        File picture = PickTest.image("face.png", 200, 300);
        BeautyTest.editor(picture);
        return picture;
    }

    /**
     * Averages the two landmarks' coordinates to probe inside a face region; for example, mid(37,
     * 40) lies between two points of one eye.
     */
    static PointF mid(int a, int b) {
        PointF[] p = Act_Beauty_Lip.landmarks();
        return new PointF((p[a].x + p[b].x) / 2, (p[a].y + p[b].y) / 2);
    }

    static <T extends Act_Beauty_Lip> T tool(Class<T> type, File picture, Act_Beauty.MakeupType makeup) {
        // The MakeupType travels in the isBlushChecked extra; the eye tool is given null.
        T tool = Robolectric.buildActivity(type, new Intent().putExtra("imagePath", picture.getPath()).putExtra("isBlushChecked", makeup)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tool;
    }

    /** Taps the first colour swatch, as a finger would. */
    static void pickFirstColour(Activity tool) {
        RecyclerView colours = tool.findViewById(R.id.recycleLipColors);
        // The child's left and top are inside the list, so the touch lands on the first swatch's
        // centre in the list's own coordinates. The down and up pair goes through the list's touch
        // handling rather than performClick.
        View swatch = colours.getChildAt(0);
        float x = swatch.getLeft() + swatch.getWidth() / 2f, y = swatch.getTop() + swatch.getHeight() / 2f;
        touch(colours, MotionEvent.ACTION_DOWN, x, y);
        touch(colours, MotionEvent.ACTION_UP, x, y);
    }

    static boolean tinted(Bitmap b, PointF p) {
        // Coordinates are truncated to whole pixels.
        return b.getPixel((int) p.x, (int) p.y) != PHOTO;
    }

    @Test
    public void lipColourTintsTheLipsButNotTheMouthOrSkin() throws Exception {
        File picture = detected();
        Act_Beauty_Lip lip = tool(Act_Beauty_Lip.class, picture, Act_Beauty.MakeupType.LIPCOLOR);
        pickFirstColour(lip);
        lip.findViewById(R.id.linLipDone).performClick();
        Bitmap result = result(lip, 200);
        // In the 68-point layout, mid(51, 62) falls on the upper lip, mid(62, 66) inside the mouth
        // and mid(31, 41) on skin between nose and eye; only the first may change.
        assertTrue(tinted(result, mid(51, 62)));
        assertTrue(!tinted(result, mid(62, 66)));
        assertTrue(!tinted(result, mid(31, 41)));
    }

    @Test
    public void blushTintsTheCheeksAndFoundationTheFaceWithoutEyesAndMouth() throws Exception {
        File picture = detected();
        PointF cheek = mid(2, 31);
        Act_Beauty_Lip blush = tool(Act_Beauty_Lip.class, picture, Act_Beauty.MakeupType.BLUSH);
        pickFirstColour(blush);
        // Blush is read from resultBitmap without pressing done. The centroid of landmarks 2, 31
        // and 41 must change, while the mouth at mid(51, 57) must not.
        assertTrue(tinted(blush.resultBitmap, new PointF((Act_Beauty_Lip.landmarks()[2].x + Act_Beauty_Lip.landmarks()[31].x + Act_Beauty_Lip.landmarks()[41].x) / 3,
                (Act_Beauty_Lip.landmarks()[2].y + Act_Beauty_Lip.landmarks()[31].y + Act_Beauty_Lip.landmarks()[41].y) / 3)));
        assertTrue(!tinted(blush.resultBitmap, mid(51, 57)));

        Act_Beauty_Lip foundation = tool(Act_Beauty_Lip.class, picture, Act_Beauty.MakeupType.FOUNDATION);
        pickFirstColour(foundation);
        // Foundation must reach the chin at mid(8, 57) and the cheek. It must leave the eye, the
        // mouth and the corner (2, 2) untouched.
        assertTrue(tinted(foundation.resultBitmap, mid(8, 57)));
        assertTrue(tinted(foundation.resultBitmap, cheek));
        assertTrue(!tinted(foundation.resultBitmap, mid(37, 40)));
        assertTrue(!tinted(foundation.resultBitmap, mid(51, 57)));
        assertTrue(!tinted(foundation.resultBitmap, new PointF(2, 2)));
    }

    @Test
    public void eyesTintTheEyesAndReturn100AndNoColourCancels() throws Exception {
        File picture = detected();
        Act_Beauty_Eye eye = tool(Act_Beauty_Eye.class, picture, null);
        pickFirstColour(eye);
        assertTrue(tinted(eye.resultBitmap, mid(37, 40)));
        assertTrue(tinted(eye.resultBitmap, mid(43, 46)));
        assertTrue(!tinted(eye.resultBitmap, mid(51, 57)));
        // Done on the eye tool returns 100 with a file that decodes.
        eye.findViewById(R.id.linLipDone).performClick();
        assertNotEquals(null, result(eye, 100));

        Act_Beauty_Lip untouched = tool(Act_Beauty_Lip.class, picture, Act_Beauty.MakeupType.LIPCOLOR);
        // Done with no colour picked must cancel rather than return a picture.
        untouched.findViewById(R.id.linLipDone).performClick();
        assertTrue(untouched.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).getResultCode());
    }
}
