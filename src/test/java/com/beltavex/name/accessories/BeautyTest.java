/*
 * Robolectric tests for the beauty editor Act_Beauty and the face-parts splitter it uses. editor
 * starts the editor on a picture and polls until either a face box or a toast appears, the two
 * ways detection can end. The tests check landmarks, the copied model file, tool launches with
 * their request codes and extras, how results replace the picture, and back. Three tests break
 * detection differently (an empty picture, a folder where the model belongs, a model copy that
 * fails part way) and all expect the same no-face toast. The splitter test feeds synthetic points
 * to pin its index groups and face box.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.beltavex.name.Filter.FilterActivity;
import com.beltavex.name.selfie.Act_Camera_Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import toolsappstudio.beautycameraplus.R;
import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyTest {

    /** Opens the beauty editor on a picture handed to it and waits for face detection. */
    static Act_Beauty editor(File picture) throws Exception {
        // Set to true before start, so the first test can see that the editor clears it.
        Act_Camera_Preview.editorOpened = true;
        Act_Beauty beauty = Robolectric.buildActivity(Act_Beauty.class, new Intent().putExtra("imagePath", picture.getPath())).setup().get();
        // Detection has not finished when setup returns, so the helper polls. A toast alone also
        // ends the wait, which is how the failure tests get their message.
        PickTest.await(() -> beauty.faceRect != null || ShadowToast.getLatestToast() != null);
        return beauty;
    }

    @Test
    public void findsTheFaceOnTheHandedPictureAndOpensEachTool() throws Exception {
        File picture = PickTest.image("face.png", 200, 300);
        Act_Beauty beauty = editor(picture);
        assertFalse(Act_Camera_Preview.editorOpened);
        assertEquals(picture.getPath(), beauty.imagePath);
        // 68 landmarks in all, and 11 left points: five brow points plus six eye points, as the
        // splitter test pins.
        assertEquals(68, Act_Beauty.landmarkPoints.size());
        assertEquals(11, beauty.leftPoints.size());
        assertTrue(beauty.faceRect.width() > 0);
        // The landmark model must have been copied into the app's files folder.
        assertTrue(new File(beauty.getFilesDir(), "shape_detector.dat").exists());

        // Each row pairs a tool button with the request code its screen is started for; screens
        // and types follow by index. Lip colour, blush and foundation share Act_Beauty_Lip and
        // differ only by the MakeupType sent in isBlushChecked, while eye, blur and whiten send
        // none.
        int[][] tools = {{R.id.linMainColor, 200}, {R.id.linMainEye, 100}, {R.id.linMainBlush, 200},
                {R.id.linMainBlur1, 400}, {R.id.linMainWhiten, 500}, {R.id.linMainFoundation, 200}};
        Class<?>[] screens = {Act_Beauty_Lip.class, Act_Beauty_Eye.class, Act_Beauty_Lip.class, Act_Beauty_Blur.class, Act_Beauty_White.class, Act_Beauty_Lip.class};
        Act_Beauty.MakeupType[] types = {Act_Beauty.MakeupType.LIPCOLOR, null, Act_Beauty.MakeupType.BLUSH, null, null, Act_Beauty.MakeupType.FOUNDATION};
        for (int i = 0; i < tools.length; i++) {
            beauty.findViewById(tools[i][0]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(beauty).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(tools[i][1], started.requestCode);
            assertEquals(picture.getPath(), started.intent.getStringExtra("imagePath"));
            assertEquals(types[i], started.intent.getSerializableExtra("isBlushChecked"));
        }

        // Done passes the current picture path on to FilterActivity.
        beauty.findViewById(R.id.linMainDone).performClick();
        Intent hub = shadowOf(beauty).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals(picture.getPath(), hub.getStringExtra("imagePath"));
    }

    @Test
    public void anUnreadablePictureGivesTheNoFaceMessage() throws Exception {
        // x.png is made only to find the picture folder. broken.png is created there empty, so no
        // bitmap can be decoded from it.
        File broken = new File(PickTest.image("x.png", 2, 2).getParent(), "broken.png");
        broken.createNewFile();
        editor(broken);
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingLandmarkModelGivesTheNoFaceMessage() throws Exception {
        // A folder where the model file should be: it is not copied again and cannot be read.
        assertTrue(new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "shape_detector.dat").mkdirs());
        editor(PickTest.image("face.png", 200, 300));
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
    }

    /** A landmark model whose copy breaks off after its first bytes, as on a full disk. */
    @Implements(Resources.class)
    public static class ShadowBrokenModel extends ShadowResources {
        @Implementation
        protected InputStream openRawResource(int id) {
            // read returns 1 while left counts down from 10, then throws. A copy reading into a
            // buffer through InputStream's default read(byte[]) gets 10 bytes on its first call,
            // because that default stops at an IOException once a byte has been read. It gets the
            // exception on its second call.
            return new InputStream() {
                int left = 10;

                @Override
                public int read() throws IOException {
                    if (left-- > 0) {
                        return 1;
                    }
                    throw new IOException("No space left on device");
                }
            };
        }
    }

    @Test
    @Config(shadows = ShadowBrokenModel.class)
    public void aModelCopyThatBreaksOffLeavesNoPartFileBehind() throws Exception {
        editor(PickTest.image("face.png", 200, 300));
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        // The failed copy must leave no model file behind. Otherwise an existing file is not
        // copied again, as the folder test shows, and a later start would read a truncated model.
        assertFalse(new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "shape_detector.dat").exists());
    }

    @Test
    public void theSplitterGroupsBrowsEyesAndBothSidesOfTheContour() {
        java.util.List<unnamed.FacePoint> points = new java.util.ArrayList<>();
        for (int i = 0; i < 68; i++) {
            // Point i sits at (10+i, 200-i), so the first 68 points span x from 10 to 77 and y
            // from 133 to 200.
            points.add(new unnamed.FacePoint(new android.graphics.PointF(10 + i, 200 - i), i));
        }
        // A second face's points follow; the first face's are used, for the box too.
        points.add(new unnamed.FacePoint(new android.graphics.PointF(500, 500), 0));
        // The box Rect(10, 133, 77, 200) proves the extra point at (500, 500) is ignored; had it
        // counted, right and bottom would both be 500. The jaw list runs from index 3 down to 0,
        // so its last point is index 0 at x 10.
        unnamed.FacePartsSplitter split = new unnamed.FacePartsSplitter(points, new int[4]);
        assertEquals(java.util.Arrays.asList(17, 18, 19, 20, 21, 36, 37, 38, 39, 40, 41), indices(split.getLeftPoints()));
        assertEquals(java.util.Arrays.asList(22, 23, 24, 25, 26, 42, 43, 44, 45, 46, 47), indices(split.getRightPoints()));
        assertEquals(java.util.Arrays.asList(3, 2, 1, 0), indices(split.getJawPoints()));
        assertEquals(java.util.Arrays.asList(13, 14, 15, 16), indices(split.getEarPoints()));
        assertEquals(10f, split.getJawPoints().get(3).point.x, 0);
        assertEquals(new android.graphics.Rect(10, 133, 77, 200), split.faceBox);
    }

    /**
     * Reduces points to their landmark indices so whole groups can be compared as lists.
     */
    static java.util.List<Integer> indices(java.util.List<unnamed.FacePoint> points) {
        java.util.List<Integer> indices = new java.util.ArrayList<>();
        for (unnamed.FacePoint point : points) {
            indices.add(point.index);
        }
        return indices;
    }

    @Test
    public void onlyAnEditorsOwnResultCodeWithAPictureReplacesThePicture() throws Exception {
        Act_Beauty beauty = editor(PickTest.image("face.png", 200, 300));
        ImageView shown = beauty.findViewById(R.id.mainBitmap);
        Bitmap before = beauty.bitmap;
        beauty.findViewById(R.id.linMainColor).performClick();
        Intent lip = shadowOf(beauty).getNextStartedActivityForResult().intent;

        // RESULT_OK is not a code the editor acts on, so the bitmap must stay the very same
        // instance.
        shadowOf(beauty).receiveResult(lip, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PickTest.image("other.png", 50, 50))));
        assertSame(before, beauty.bitmap);

        File edited = PickTest.image("edited.png", 60, 90);
        // Result code 200 with a picture Uri replaces the bitmap, the path and the displayed image
        // together.
        shadowOf(beauty).receiveResult(lip, 200, new Intent().setData(Uri.fromFile(edited)));
        assertNotNull(beauty.bitmap);
        assertFalse(before == beauty.bitmap);
        assertEquals(edited.getPath(), beauty.imagePath);
        assertSame(beauty.bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        // The same code without data leaves bitmap null.
        shadowOf(beauty).receiveResult(lip, 200, new Intent());
        assertNull(beauty.bitmap);
    }

    @Test
    public void backClearsTheScratchFolderAndReturnsToTheMenu() throws Exception {
        Act_Beauty beauty = editor(PickTest.image("face.png", 200, 300));
        // A file placed in StoragePaths.rootDir must be gone after back.
        File scratch = new File(StoragePaths.rootDir, "left.png");
        scratch.getParentFile().mkdirs();
        assertTrue(scratch.createNewFile());
        beauty.onBackPressed();
        assertFalse(scratch.exists());
        assertTrue(beauty.isFinishing());
        assertEquals(Act_Option.class.getName(), shadowOf(beauty).getNextStartedActivity().getComponent().getClassName());
    }
}
