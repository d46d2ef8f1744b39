/*
 * Robolectric tests for the makeup screen Act_MakeUp, driven the way a user would drive it. open()
 * puts a cropped bitmap in DefaultImagePaths.selectedBitmap, starts the activity and waits until
 * faceBox is set. Later steps depend on that order. Category buttons swap the bottom list's
 * adapter, pick() taps a laid-out row, and stickers() reads the FaceStickerView children that the
 * pick added to stickerLayer. The position methods write shared fields such as stickerWidth,
 * stickerX and browX1, which the tests check against where stickers actually land. The tests then
 * follow the stickers through editing, tinting, flattening and saving, ending with the hand-off to
 * FilterActivity.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavex.adapter.base.ColorAdapter;
import com.beltavex.adapter.base.StickersAdapter;
import com.beltavex.name.Filter.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import toolsappstudio.beautycameraplus.R;
import unnamed.ColorPalette;
import unnamed.DefaultImagePaths;
import unnamed.FacePoint;
import unnamed.FaceStickerView;
import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeUpTest {
    /**
     * Fill colour for the test photo; the flatten test reads it back from a pixel the sticker
     * doesn't cover.
     */
    static final int PHOTO = 0xFF3366CC;

    /** Opens the makeup screen on a cropped picture and waits for the landmarks. */
    static Act_MakeUp open() throws Exception {
        // The bitmap has to be in the static field before setupActivity, because the screen shows
        // that same instance as soon as it is created (checked in the first test below).
        Bitmap cropped = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(PHOTO);
        DefaultImagePaths.selectedBitmap = cropped;
        Act_MakeUp makeUp = Robolectric.setupActivity(Act_MakeUp.class);
        // Detection reports back asynchronously, so this polls through PickTest.await until
        // faceBox is non-null. If that never happens, the wait just ends and the caller's
        // assertions fail.
        PickTest.await(() -> makeUp.faceBox != null);
        return makeUp;
    }

    @Test
    @Config(shadows = BeautyTest.ShadowBrokenModel.class)
    public void aModelCopyThatBreaksOffLeavesNoPartFileBehind() throws Exception {
        DefaultImagePaths.selectedBitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Act_MakeUp makeUp = Robolectric.setupActivity(Act_MakeUp.class);
        // The wait ends on either a face box or a toast, so a failed detection doesn't run out the
        // whole wait budget.
        PickTest.await(() -> makeUp.faceBox != null || ShadowToast.getLatestToast() != null);
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        // The copied model file must not be left behind after the copy fails.
        assertFalse(new File(makeUp.getFilesDir(), "shape_detector.dat").exists());
    }

    static void tap(View view, float x, float y) {
        // A DOWN and an UP at the same point count as a tap, which is how the recycler's item
        // touch handling is reached here.
        EditorsTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
        EditorsTest.touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps item i of the bottom list, as a finger would. */
    static void pick(Act_MakeUp makeUp, int i) {
        // Idling first lets the RecyclerView lay out its children, so getChildAt isn't null.
        // getChildAt counts laid-out children, so i equals the item position only while the list
        // is unscrolled.
        shadowOf(Looper.getMainLooper()).idle();
        View item = makeUp.bottomRecycler.getChildAt(i);
        tap(makeUp.bottomRecycler, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    static List<FaceStickerView> stickers(Act_MakeUp makeUp) {
        // Stickers are attached through posted work, so the looper is drained before counting.
        shadowOf(Looper.getMainLooper()).idle();
        List<FaceStickerView> stickers = new ArrayList<>();
        for (int i = 0; i < makeUp.stickerLayer.getChildCount(); i++) {
            // stickerLayer can hold other children as well, so only FaceStickerView instances are
            // collected.
            if (makeUp.stickerLayer.getChildAt(i) instanceof FaceStickerView) {
                stickers.add((FaceStickerView) makeUp.stickerLayer.getChildAt(i));
            }
        }
        return stickers;
    }

    /** The picture's top-left corner in the sticker layer. */
    static PointF corner(FaceStickerView sticker) {
        // The image sits inside the sticker, offset by its handles, so the picture's corner is the
        // sticker's position plus the image view's offset within it.
        return new PointF(sticker.getX() + sticker.imageView.getLeft(), sticker.getY() + sticker.imageView.getTop());
    }

    @Test
    public void opensOnTheCroppedPictureWithOnlyTheCategoriesShown() throws Exception {
        Act_MakeUp makeUp = open();
        assertSame(DefaultImagePaths.selectedBitmap, ((BitmapDrawable) makeUp.photoView.getDrawable()).getBitmap());
        // The sticker layer is sized to the 300-px-wide crop, so sticker coordinates share the
        // photo's pixel space.
        assertEquals(300, makeUp.stickerLayer.getLayoutParams().width);
        assertEquals(View.GONE, makeUp.findViewById(R.id.relMakeUpBottom).getVisibility());
        assertEquals(View.GONE, makeUp.findViewById(R.id.linearMakeUpHairStyle).getVisibility());
        assertEquals(View.VISIBLE, makeUp.findViewById(R.id.hscMakeUpBottom).getVisibility());
        assertEquals(11, makeUp.leftPoints.size());
        assertTrue(makeUp.faceBox.width() > 0);
    }

    @Test
    public void eachCategoryListsItsArtAndPlacesItsStickers() throws Exception {
        Act_MakeUp makeUp = open();
        // Each row holds the category button, the icon array its adapter must use, and how many
        // stickers one pick places. Eyebrows and earrings come as a pair.
        Object[][] categories = {
                {R.id.linMakeUpGoggles, StoragePaths.gogglesIcons, 1}, {R.id.linMakeUpBindi, StoragePaths.bindiIcons, 1},
                {R.id.linMakeUpEyeBrow, StoragePaths.eyebrowIcons, 2}, {R.id.linMakeUpEaring, StoragePaths.earringIcons, 2},
                {R.id.linMakeUpHairCrown, StoragePaths.crownIcons, 1}, {R.id.linMakeUpHairFashion, StoragePaths.hairIcons, 1},
                {R.id.linMakeupHairRing, StoragePaths.hairRingIcons, 1}, {R.id.linMakeUpNecklace, StoragePaths.necklaceIcons, 1}};
        for (Object[] category : categories) {
            makeUp.findViewById((Integer) category[0]).performClick();
            assertEquals(View.VISIBLE, makeUp.findViewById(R.id.relMakeUpBottom).getVisibility());
            assertEquals(View.INVISIBLE, makeUp.findViewById(R.id.hscMakeUpBottom).getVisibility());
            assertSame(category[1], ((StickersAdapter) makeUp.bottomRecycler.getAdapter()).icons);
            // Item 1 is used so the tap does not hit the list's first row.
            pick(makeUp, 1);
            List<FaceStickerView> placed = stickers(makeUp);
            // The count is checked exactly after every category, so a new pick must replace the
            // stickers from the previous category rather than add to them.
            assertEquals(category[2], placed.size());
            // The sticker picture is scaled to the stickerWidth the screen computed for that
            // category.
            assertEquals(makeUp.stickerWidth, placed.get(0).getImageBitmap().getWidth());
        }
        // The last category placed one necklace where positionNecklace put it.
        PointF corner = corner(stickers(makeUp).get(0));
        // A tolerance of 0.5 px allows for the float view position against the int field.
        assertEquals(makeUp.stickerX, corner.x, 0.5);
        assertEquals(makeUp.stickerY, corner.y, 0.5);

        makeUp.findViewById(R.id.linMakeUpEyeBrow).performClick();
        // Both brows come from one pick. Child 0 is expected at browX1 and child 1 at
        // browX2/browY2, so the left brow is added first.
        pick(makeUp, 0);
        assertEquals(makeUp.browX1, corner(stickers(makeUp).get(0)).x, 0.5);
        assertEquals(makeUp.browX2, corner(stickers(makeUp).get(1)).x, 0.5);
        assertEquals(makeUp.browY2, corner(stickers(makeUp).get(1)).y, 0.5);
    }

    /**
     * Takes x,y pairs and gives each point the index of its pair. An odd count throws
     * ArrayIndexOutOfBoundsException at xy[i + 1].
     */
    static List<FacePoint> points(float... xy) {
        List<FacePoint> points = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new FacePoint(new PointF(xy[i], xy[i + 1]), i / 2));
        }
        return points;
    }

    @Test
    public void positionsFollowTheLandmarkGroupsAndTheFaceBox() throws Exception {
        Act_MakeUp makeUp = open();
        // Hand-made landmarks replace the detected ones so that every expected value below is a
        // fixed number; the face box is 150 wide and 180 tall.
        makeUp.leftPoints = points(40, 100, 50, 90, 60, 120, 80, 95, 0, 0, 70, 140);
        makeUp.rightPoints = points(120, 95, 140, 90, 150, 118, 160, 100);
        makeUp.jawPoints = points(20, 230, 25, 160);
        makeUp.earPoints = points(180, 230, 185, 160);
        makeUp.faceBox = new Rect(20, 80, 170, 260);

        // Every position method overwrites the same shared stickerWidth, stickerHeight, stickerX
        // and stickerY fields, so each assertion checks only the call just before it.
        makeUp.positionBindi();
        assertEquals(160, makeUp.stickerWidth);
        assertEquals(80, makeUp.stickerHeight);
        assertEquals(100 - 80, makeUp.stickerX);
        assertEquals(90 - 40, makeUp.stickerY);

        makeUp.positionGoggles();
        assertEquals(100 - 40, makeUp.stickerY);

        makeUp.positionEarrings();
        assertEquals(70, makeUp.stickerHeight);
        assertEquals(50, makeUp.stickerWidth);
        // Earrings write their own pair of corners and leave stickerX and stickerY alone.
        assertEquals(0, makeUp.earringX1);
        assertEquals(140, makeUp.earringY1);
        assertEquals(160, makeUp.earringX2);
        assertEquals(160 - 23, makeUp.earringY2);

        makeUp.positionEyebrows();
        assertEquals(60 - 80, makeUp.browX1);
        assertEquals(120 - 40, makeUp.browY1);
        assertEquals(140 - 80, makeUp.browX2);
        assertEquals(118 - 40, makeUp.browY2);

        makeUp.positionNecklace();
        assertEquals(224, makeUp.stickerHeight);
        assertEquals(25, makeUp.stickerX);
        assertEquals(160 + 89, makeUp.stickerY);

        makeUp.positionHairFashion();
        assertEquals(300, makeUp.stickerWidth);
        assertEquals(95 - 150, makeUp.stickerX);
        assertEquals(80 - 120, makeUp.stickerY);

        makeUp.positionHairCrown();
        assertEquals(180, makeUp.stickerWidth);
        assertEquals(76, makeUp.stickerHeight);
        // The cast truncates toward zero: 20 − 22.5f is −2.5, which becomes −2, not −3. The
        // crown's stickerX must match that rounding.
        assertEquals((int) (20 - 22.5f), makeUp.stickerX);
        assertEquals(80 - 76, makeUp.stickerY);
    }

    @Test
    public void aStickerMovesScalesFlipsDeletesAndHidesItsHandles() throws Exception {
        Act_MakeUp makeUp = open();
        makeUp.findViewById(R.id.linMakeUpGoggles).performClick();
        pick(makeUp, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FaceStickerView sticker = stickers(makeUp).get(0);

        // The sticker is only as large as its picture and handles, so its handles sit on its corners.
        assertEquals(sticker.imageView.getWidth() + sticker.deleteView.getWidth(), sticker.getWidth());
        // The scale handle's left edge plus its width equals the sticker's width, so the handle
        // sits flush on the right.
        assertEquals(sticker.getWidth() - sticker.scaleView.getWidth(), sticker.scaleView.getLeft());
        // The drag starts at the sticker's centre, which lies on the picture rather than on a
        // handle, so it moves the sticker instead of scaling it.
        float x = sticker.getX(), cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        EditorsTest.touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        EditorsTest.touch(sticker, MotionEvent.ACTION_MOVE, cx + 20, cy + 15);
        // Dragging 20 px right moves getX by exactly 20; the Y check is left out.
        assertEquals(x + 20, sticker.getX(), 0.01);

        Bitmap before = sticker.getImageBitmap();
        // A mutable copy is needed because setPixel throws on an immutable bitmap.
        before = before.copy(Bitmap.Config.ARGB_8888, true);
        // A single red pixel on the left edge, halfway down, marks where a mirror image must put
        // it.
        before.setPixel(0, before.getHeight() / 2, Color.RED);
        sticker.setImageBitmap(before);
        int width = sticker.imageView.getLayoutParams().width;
        EditorsTest.touch(sticker.scaleView, MotionEvent.ACTION_DOWN, 5, 5);
        EditorsTest.touch(sticker.scaleView, MotionEvent.ACTION_MOVE, 25, 5);
        // A 20 px drag on the scale handle adds exactly 20 to the image's layout width.
        assertEquals(width + 20, sticker.imageView.getLayoutParams().width);

        // A flip mirrors the picture and keeps the size the user gave it.
        int height = sticker.imageView.getLayoutParams().height;
        sticker.flipView.performClick();
        // After a horizontal mirror, column 0 becomes column width−1 in the same row.
        assertEquals(Color.RED, sticker.getImageBitmap().getPixel(before.getWidth() - 1, before.getHeight() / 2));
        assertEquals(width + 20, sticker.imageView.getLayoutParams().width);
        assertEquals(height, sticker.imageView.getLayoutParams().height);

        // A tap on the photo area hides the border and delete handle without removing the sticker.
        makeUp.findViewById(R.id.relMakeUpBitmap).performClick();
        assertEquals(View.INVISIBLE, sticker.borderView.getVisibility());
        assertEquals(View.INVISIBLE, sticker.deleteView.getVisibility());
        // Touching the sticker again brings its handles back.
        EditorsTest.touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        assertEquals(View.VISIBLE, sticker.scaleView.getVisibility());

        sticker.deleteView.performClick();
        assertEquals(0, stickers(makeUp).size());
    }

    @Test
    public void hairColourTintsTheHairStickerOnlyAfterOneIsPlaced() throws Exception {
        Act_MakeUp makeUp = open();
        // Hair fashion also opens the hair-style panel, whose colour button is tested next.
        makeUp.findViewById(R.id.linMakeUpHairFashion).performClick();
        assertEquals(View.VISIBLE, makeUp.findViewById(R.id.linearMakeUpHairStyle).getVisibility());
        // With no hair sticker placed yet, the colour button only shows this toast.
        makeUp.findViewById(R.id.linMakeUpHairColor).performClick();
        assertEquals("select hair beautycameraplus_pattern first", ShadowToast.getTextOfLatestToast());

        pick(makeUp, 0);
        FaceStickerView sticker = makeUp.currentSticker;
        EditorsTest.touch(sticker.scaleView, MotionEvent.ACTION_DOWN, 5, 5);
        // The sticker is enlarged by 30 px first, so the test can see that tinting keeps a size
        // the user gave it.
        EditorsTest.touch(sticker.scaleView, MotionEvent.ACTION_MOVE, 35, 5);
        int width = sticker.imageView.getLayoutParams().width, height = sticker.imageView.getLayoutParams().height;
        Bitmap hair = sticker.getImageBitmap();
        // The centre pixel is sampled before tinting, as the base colour for the expected value.
        int centre = hair.getPixel(hair.getWidth() / 2, hair.getHeight() / 2);
        makeUp.findViewById(R.id.linMakeUpHairColor).performClick();
        assertSame(ColorPalette.colors, ((ColorAdapter) makeUp.bottomRecycler.getAdapter()).colors);
        // Item 2 of the colour list is ColorPalette.colors[2], which the expected value below is
        // built from.
        pick(makeUp, 2);
        // The tinted picture replaces the old one in the same sticker, at the size the user gave it.
        assertSame(sticker, makeUp.currentSticker);
        assertEquals(width, sticker.imageView.getLayoutParams().width);
        assertEquals(height, sticker.imageView.getLayoutParams().height);
        Bitmap tinted = sticker.getImageBitmap();
        int palette = ColorPalette.colors[2];
        // Each channel is multiplied: base × palette / 255 with integer division. For example, red
        // 200 with palette red 128 gives 25600 / 255 = 100.
        int expected = Color.rgb(Color.red(centre) * Color.red(palette) / 255, Color.green(centre) * Color.green(palette) / 255, Color.blue(centre) * Color.blue(palette) / 255);
        int actual = tinted.getPixel(tinted.getWidth() / 2, tinted.getHeight() / 2);
        // A tolerance of 2 per channel absorbs rounding in the tint, and alpha isn't compared.
        assertEquals(Color.red(expected), Color.red(actual), 2);
        assertEquals(Color.green(expected), Color.green(actual), 2);
        assertEquals(Color.blue(expected), Color.blue(actual), 2);
    }

    @Test
    public void closeRemovesApplyFlattensAndDoneSavesForTheHub() throws Exception {
        Act_MakeUp makeUp = open();
        makeUp.findViewById(R.id.linMakeUpBindi).performClick();
        pick(makeUp, 0);
        // Close takes away the placed bindi and hides the bottom panel.
        makeUp.findViewById(R.id.linMakeUpClose).performClick();
        assertEquals(0, stickers(makeUp).size());
        assertEquals(View.GONE, makeUp.findViewById(R.id.relMakeUpBottom).getVisibility());

        makeUp.findViewById(R.id.linMakeUpGoggles).performClick();
        pick(makeUp, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PointF corner = corner(stickers(makeUp).get(0));
        // The sticker's centre colour is read from stickerBitmap at its native size before
        // flattening.
        int stickerColour = makeUp.stickerBitmap.getPixel(makeUp.stickerWidth / 2, makeUp.stickerHeight / 2);
        makeUp.findViewById(R.id.linMakeUpDone1).performClick();
        assertEquals(0, stickers(makeUp).size());
        Bitmap flat = ((BitmapDrawable) ((ImageView) makeUp.findViewById(R.id.imgMakeUpBitmap)).getDrawable()).getBitmap();
        // Done1 draws the sticker into the photo at its corner, so the photo pixel under the
        // sticker's centre must match exactly.
        assertEquals(stickerColour, flat.getPixel((int) corner.x + makeUp.stickerWidth / 2, (int) corner.y + makeUp.stickerHeight / 2));
        // A pixel at (2,2) must still have the photo fill after flattening.
        assertEquals(PHOTO, flat.getPixel(2, 2));

        // Done saves the flattened picture and passes its path to FilterActivity in the
        // "imagePath" extra.
        makeUp.findViewById(R.id.linMakeUpDone).performClick();
        Intent hub = shadowOf(makeUp).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), hub.getComponent().getClassName());
        File saved = new File(hub.getStringExtra("imagePath"));
        assertTrue(saved.exists());
        // The saved file must sit directly in StoragePaths.savePath.
        assertEquals(new File(StoragePaths.savePath).getPath(), saved.getParent());

        // Back from makeup returns to the start menu, Act_Option.
        makeUp.onBackPressed();
        assertEquals(Act_Option.class.getName(), shadowOf(makeUp).getNextStartedActivity().getComponent().getClassName());
    }
}
