/*
 * Lets the user place accessory stickers such as goggles, bindi, eyebrows, earrings, necklace,
 * crown and hair on a face photo, then save the result and open a filter screen. onCreate shows
 * the selected bitmap and starts FaceDetectTask, which loads a landmark model, collects the face
 * landmarks and splits them into left, right, jaw and ear point lists plus a face box. Category
 * clicks in onClick pick a sticker set, size and place it from those lists, and set mode flags
 * that MakeUpItemListener reads on each list tap to add stickers or tint the hair sticker. Done
 * captures the sticker layer into a bitmap, writes a JPEG and passes its path on. The placement
 * methods need detection to have succeeded; until then the lists are empty, and onClick's catch
 * turns the resulting exception into a "Could not find face..." toast.
 */
package com.beltavex.name.accessories;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavex.adapter.base.ColorAdapter;
import com.beltavex.adapter.base.StickersAdapter;
import com.beltavex.name.Filter.FilterActivity;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import toolsappstudio.beautycameraplus.R;
import unnamed.ColorPalette;
import unnamed.DefaultImagePaths;
import unnamed.DialogStyle;
import unnamed.FaceData;
import unnamed.FacePartsSplitter;
import unnamed.FacePoint;
import unnamed.FaceStickerView;
import unnamed.RecyclerItemClickListener;
import unnamed.SpotsProgressDialog;
import unnamed.StoragePaths;

/**
 * The static fields are shared by every instance of this activity, and onCreate resets the static
 * landmark state each time one starts.
 */
public class Act_MakeUp extends Activity implements View.OnClickListener {
    public LinearLayout bindiButton;
    /**
     * Set from the splitter once detection succeeds and stays null before that; the hair fashion
     * and crown placements are based on it.
     */
    public Rect faceBox;
    public LinearLayout necklaceButton;
    public Bitmap originalBitmap;
    public ColorAdapter colorAdapter;
    /**
     * Guards the Done button: it is true for one second after a Done tap, and during that time
     * further taps do not open the filter screen again.
     */
    public boolean isProcessing = false;
    /**
     * Top-left corners of the two earring stickers, written by positionEarrings and read in the
     * earring branch of the item listener.
     */
    public int earringX1;
    public int earringY1;
    public int earringX2;
    public int earringY2;
    /**
     * Top-left corners of the two eyebrow stickers, written by positionEyebrows.
     */
    public int browX1;
    public int browY1;
    public int browX2;
    public int browY2;
    public LinearLayout gogglesButton;
    /**
     * Untinted bitmap of the last picked sticker at stickerWidth by stickerHeight; the color
     * branch crops its tinted copies from it, and the close and done buttons recycle it and set it
     * to null.
     */
    public Bitmap stickerBitmap;
    public List<FacePoint> rightPoints = new ArrayList();
    public RelativeLayout bitmapContainer;
    public LinearLayout hairFashionButton;
    /**
     * Top-left corner used by single-sticker modes; it is set by whichever positioning method ran
     * last.
     */
    public int stickerX;
    public int stickerY;
    public LinearLayout hairCrownButton;
    public LinearLayout hair1Button;
    /**
     * Static so that a new message cancels the toast of any earlier call, even one made from
     * another instance.
     */
    public static Toast currentToast;
    public FaceStickerView currentSticker;
    public RecyclerView bottomRecycler;
    public Context context;
    public HorizontalScrollView bottomScroll;
    public LinearLayout hairColorButton;
    /**
     * Checked first in the item listener, so while it is true every sticker pick places a pair of
     * eyebrows, whatever the other flags hold.
     */
    public static boolean isEyebrowMode;
    /**
     * Written by the detection task and handed to FacePartsSplitter; the array is created in
     * onCreate before the task starts.
     */
    public static int[] faceBounds;
    public StickersAdapter stickersAdapter;
    public LinearLayout hairStyleLayout;
    public LinearLayout earingButton;
    public static Rect faceRect;
    /**
     * Shared output of all positioning methods; the item listener renders each picked drawable at
     * this size, so it follows the last category chosen.
     */
    public int stickerWidth;
    public Bitmap resultBitmap = null;
    public LinearLayout eyebrowButton;
    public boolean isEaringMode;
    public FrameLayout stickerLayer;
    public boolean isStickerMode;
    public LinearLayout hairRingButton;
    public ImageView photoView;
    public static boolean hasOverlayPlaced;
    public RelativeLayout bottomLayout;
    /**
     * True only after a hair sticker has been placed; the hair color button refuses to open the
     * palette until then.
     */
    public Boolean isHairColorMode;
    /**
     * Passed to every FaceStickerView built afterwards; each positioning method sets it, to 0 for
     * hair fashion and 120 for the rest.
     */
    public int stickerAngle;
    public Boolean isHairSelected;
    public LinearLayout closeButton;
    public LinearLayout doneButton;
    public LinearLayout done1Button;
    /**
     * Drawable resource ids for the current category; the item listener indexes it with the tapped
     * position, so it must line up with the adapter shown.
     */
    public int[] stickerResIds;
    public int stickerHeight;
    /**
     * Absolute path inside the app's files directory where the landmark model is stored and from
     * which the detector reads it.
     */
    public String shapeDataPath;
    /**
     * Landmarks appended by the detection task in detection order, each numbered by its index
     * within its own face result.
     */
    public static List<FacePoint> faceLandmarkPoints;

    /**
     * Runs face detection off the UI thread, with a progress dialog shown before the work and
     * dismissed after it.
     */
    public class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        public AlertDialog progressDialog;

        /**
         * Posted to the UI thread from the background work, because the toast and the dialog have
         * to be handled there.
         */
        public class FaceNotFoundRunnable implements Runnable {
            @Override
            public void run() {
                Act_MakeUp.showMessage(Act_MakeUp.this, "Could not find face...");
                FaceDetectTask.this.progressDialog.dismiss();
            }
        }

        /**
         * The dialog is built here on the thread that creates the task (onCreate, the UI thread)
         * and only shown in onPreExecute.
         */
        private FaceDetectTask() {
            FaceDetectTask.this.progressDialog = new SpotsProgressDialog(Act_MakeUp.this.context, "Detecting Face...", DialogStyle.SpotsDialogDefault, false, null, null);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FaceDetectTask.this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Any exception here, such as no model file or a detection failure, is caught below.
            // The user then sees "Could not find face...", and the point lists may stay empty.
            try {
                // The model is kept under the app's private files directory, so it survives
                // between launches and is copied only when the file is absent.
                Act_MakeUp.this.shapeDataPath = getFilesDir().getAbsolutePath() + "/shape_detector.dat";
                // The landmark model is copied out of the raw resources on first use
                if (!new File(Act_MakeUp.this.shapeDataPath).exists()) {
                    copyModelFile(Act_MakeUp.this);
                }
                // The detector receives the original bitmap, so every landmark coordinate is in
                // that bitmap's pixel space.
                List<VisionDetRet> faceResults = new PeopleDet().detBitmapFace(Act_MakeUp.this.originalBitmap, Act_MakeUp.this.shapeDataPath);
                for (VisionDetRet faceResult : faceResults) {
                    Act_MakeUp.faceBounds[0] = 0;
                    Act_MakeUp.faceBounds[1] = 0;
                    Act_MakeUp.faceBounds[2] = 0;
                    Act_MakeUp.faceBounds[3] = 0;
                    Act_MakeUp.faceRect.left = Act_MakeUp.faceBounds[0];
                    Act_MakeUp.faceRect.top = Act_MakeUp.faceBounds[1];
                    Act_MakeUp.faceRect.right = Act_MakeUp.faceBounds[2];
                    Act_MakeUp.faceRect.bottom = Act_MakeUp.faceBounds[3];
                    // The landmarks of this result replace the shared FaceData list, then each one
                    // is wrapped as a FacePoint carrying its index and appended to the static
                    // list.
                    FaceData.landmarks.clear();
                    FaceData.landmarks = faceResult.getFaceLandmarks();
                    for (int i = 0; i != faceResult.getFaceLandmarks().size(); i++) {
                        PointF pointF = new PointF();
                        pointF.set(FaceData.landmarks.get(i).x, FaceData.landmarks.get(i).y);
                        Act_MakeUp.faceLandmarkPoints.add(new FacePoint(pointF, i));
                    }
                }
                // The splitter gets every landmark collected above; its four point lists and face
                // box become the inputs of the positioning methods used by onClick.
                FacePartsSplitter facePartsSplitter = new FacePartsSplitter(Act_MakeUp.faceLandmarkPoints, Act_MakeUp.faceBounds);
                Act_MakeUp.this.leftPoints = facePartsSplitter.getLeftPoints();
                Act_MakeUp.this.rightPoints = facePartsSplitter.getRightPoints();
                Act_MakeUp.this.jawPoints = facePartsSplitter.getJawPoints();
                Act_MakeUp.this.earPoints = facePartsSplitter.getEarPoints();
                Act_MakeUp.this.faceBox = facePartsSplitter.faceBox;
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Detection failures land here; the activity stays open, and the point lists keep
                // whatever values they had before.
                Act_MakeUp.this.runOnUiThread(new FaceNotFoundRunnable());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground returns, whether detection succeeded or
            // failed.
            this.progressDialog.dismiss();
        }
    }

    /**
     * Posted with a one second delay from the Done case to clear isProcessing again.
     */
    public class ProcessingResetRunnable implements Runnable {
        ProcessingResetRunnable() {
        }

        @Override
        public void run() {
            Act_MakeUp.this.isProcessing = false;
        }
    }

    /**
     * Attached to the container around the photo; a tap there hides the edit handles of every
     * placed sticker.
     */
    public class ClassDisableAll implements View.OnClickListener {
        ClassDisableAll() {
        }

        @Override
        public void onClick(View v) {
            Act_MakeUp.this.hideStickerHandles();
        }
    }

    /**
     * Handles taps in the bottom list; the mode flags set by onClick decide whether a tap places a
     * pair of eyebrows, a pair of earrings, one sticker, or tints the current sticker.
     */
    public class MakeUpItemListener implements RecyclerItemClickListener.OnItemClickListener {
        MakeUpItemListener() {
        }

        @Override
        public void onItemClick(View view, int position) {
            // Both eyebrows are built from the same stickerBitmap at the corners computed by
            // positionEyebrows, after any earlier stickers have been removed.
            if (Act_MakeUp.isEyebrowMode) {
                Act_MakeUp.this.isHairColorMode = Boolean.FALSE;
                Act_MakeUp.this.removeStickers();
                Act_MakeUp.this.removeStickers();
                Act_MakeUp.this.stickerBitmap = Act_MakeUp.this.drawableToBitmap(Act_MakeUp.this.getResources().getDrawable(Act_MakeUp.this.stickerResIds[position]), Act_MakeUp.this.stickerWidth, Act_MakeUp.this.stickerHeight);
                FaceStickerView objEyebrow1 = new FaceStickerView(Act_MakeUp.this.context, Act_MakeUp.this.browX1, Act_MakeUp.this.browY1, Act_MakeUp.this.stickerBitmap, Act_MakeUp.this.stickerAngle);
                Act_MakeUp.this.stickerLayer.addView(objEyebrow1);
                objEyebrow1.setImageBitmap(Act_MakeUp.this.stickerBitmap);
                Act_MakeUp.hasOverlayPlaced = true;
                FaceStickerView objEyebrow2 = new FaceStickerView(Act_MakeUp.this.context, Act_MakeUp.this.browX2, Act_MakeUp.this.browY2, Act_MakeUp.this.stickerBitmap, Act_MakeUp.this.stickerAngle);
                objEyebrow2.setImageBitmap(Act_MakeUp.this.stickerBitmap);
                Act_MakeUp.this.stickerLayer.addView(objEyebrow2);
            } else if (Act_MakeUp.this.isEaringMode) {
                Act_MakeUp.this.isHairColorMode = Boolean.FALSE;
                Act_MakeUp.this.removeStickers();
                Act_MakeUp.this.removeStickers();
                Act_MakeUp.this.stickerBitmap = Act_MakeUp.this.drawableToBitmap(Act_MakeUp.this.getResources().getDrawable(Act_MakeUp.this.stickerResIds[position]), Act_MakeUp.this.stickerWidth, Act_MakeUp.this.stickerHeight);
                FaceStickerView objEaring1 = new FaceStickerView(Act_MakeUp.this.context, Act_MakeUp.this.earringX1, Act_MakeUp.this.earringY1, Act_MakeUp.this.stickerBitmap, Act_MakeUp.this.stickerAngle);
                FaceStickerView objEaring2 = new FaceStickerView(Act_MakeUp.this.context, Act_MakeUp.this.earringX2, Act_MakeUp.this.earringY2, Act_MakeUp.this.stickerBitmap, Act_MakeUp.this.stickerAngle);
                objEaring1.setImageBitmap(Act_MakeUp.this.stickerBitmap);
                objEaring2.setImageBitmap(Act_MakeUp.this.stickerBitmap);
                Act_MakeUp.this.stickerLayer.addView(objEaring1);
                Act_MakeUp.this.stickerLayer.addView(objEaring2);
            } else if (Act_MakeUp.this.isStickerMode) {
                if (Act_MakeUp.this.isHairSelected) {
                    Act_MakeUp.this.isHairColorMode = Boolean.TRUE;
                } else {
                    Act_MakeUp.this.isHairColorMode = Boolean.FALSE;
                }
                // Rendering at stickerWidth by stickerHeight gives the sticker the size computed
                // by the last positioning method rather than the drawable's own size.
                Act_MakeUp.this.stickerBitmap = Act_MakeUp.this.drawableToBitmap(Act_MakeUp.this.getResources().getDrawable(Act_MakeUp.this.stickerResIds[position]), Act_MakeUp.this.stickerWidth, Act_MakeUp.this.stickerHeight);
                Act_MakeUp.this.currentSticker = new FaceStickerView(Act_MakeUp.this.context, Act_MakeUp.this.stickerX, Act_MakeUp.this.stickerY, Act_MakeUp.this.stickerBitmap, Act_MakeUp.this.stickerAngle);
                Act_MakeUp.this.currentSticker.setImageBitmap(Act_MakeUp.this.stickerBitmap);
                Act_MakeUp.this.hideStickerHandles();
                // Old stickers are cleared before the new one is added, so only one sticker is
                // shown in this mode and each new pick replaces the last.
                Act_MakeUp.this.removeStickers();
                Act_MakeUp.this.stickerLayer.addView(Act_MakeUp.this.currentSticker);
            } else {
                // Tint the current sticker with the chosen color
                Bitmap selectedBitmap = Bitmap.createBitmap(Act_MakeUp.this.stickerBitmap, 0, 0, Act_MakeUp.this.currentSticker.getImageBitmap().getWidth() - 1, Act_MakeUp.this.currentSticker.getImageBitmap().getHeight() - 1).copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint();
                // LightingColorFilter multiplies each channel by the chosen palette color and then
                // adds 1, so white areas take on that color and black areas stay dark.
                paint.setColorFilter(new LightingColorFilter(ColorPalette.colors[position], 1));
                Act_MakeUp.this.currentSticker.setImageBitmap(selectedBitmap);
                // The crop is made from the untinted stickerBitmap and copied as a mutable
                // ARGB_8888 bitmap, which a Canvas needs; tints therefore do not pile up when
                // colors are picked one after another.
                new Canvas(selectedBitmap).drawBitmap(selectedBitmap, 0.0f, 0.0f, paint);
                // The sticker is removed and added again, so it ends up as the only sticker in the
                // layer.
                Act_MakeUp.this.removeStickers();
                Act_MakeUp.this.stickerLayer.addView(Act_MakeUp.this.currentSticker);
            }
        }

        /**
         * Only defers to Object.clone, which throws CloneNotSupportedException because this class
         * does not implement Cloneable.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Point lists filled from the splitter; each positioning method reads fixed indexes in them,
     * so an empty list makes get throw IndexOutOfBoundsException.
     */
    public List<FacePoint> leftPoints = new ArrayList();

    public List<FacePoint> earPoints = new ArrayList();
    public List<FacePoint> jawPoints = new ArrayList();

    /**
     * Starts in single-sticker mode with no sticker bitmap and with hair color off.
     */
    public Act_MakeUp() {
        isEyebrowMode = false;
        this.isEaringMode = false;
        this.isStickerMode = true;
        this.stickerBitmap = null;
        this.isHairColorMode = Boolean.FALSE;
    }

    /**
     * Static entry point used by the detection task's runnable to show a toast through a given
     * activity.
     */
    public static void showMessage(Act_MakeUp activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Streams the landmark model from the raw resources to shapeDataPath. The detection call reads
     * the model by file path, not from the resources. A part copied before a failure is removed,
     * so the next launch copies again.
     */
    public static void copyModelFile(Act_MakeUp activity) {
        // The raw resource stream is opened before the output file, so the outer catch only has to
        // close this stream when the output file cannot be created.
        InputStream inputStream = activity.getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(activity.shapeDataPath);
            try {
                // The model is copied in 4096-byte chunks, so the whole file never has to fit in
                // memory at once.
                byte[] buffer = new byte[4096];
                while (true) {
                    int count = inputStream.read(buffer);
                    // A count of 0 or less ends the copy; at the end of the stream read returns
                    // -1, and then both streams are closed.
                    if (count > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    } else {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        fileOutputStream.close();
                        return;
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    new File(activity.shapeDataPath).delete();
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                    fileOutputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                    }
                    try {
                        fileOutputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
            try {
                inputStream.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
    }

    /**
     * Draws the drawable stretched to the requested size onto a new transparent ARGB_8888 bitmap;
     * Bitmap.createBitmap throws IllegalArgumentException when either size is zero or negative.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int stickerWidth, int stickerHeight) {
        Bitmap bitmap = Bitmap.createBitmap(stickerWidth, stickerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, stickerWidth, stickerHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Only FaceStickerView children are touched; INVISIBLE hides the border, scale, delete and
     * flip handles but keeps their layout space.
     */
    public void hideStickerHandles() {
        for (int i = 0; i < this.stickerLayer.getChildCount(); i++) {
            if (this.stickerLayer.getChildAt(i) instanceof FaceStickerView) {
                FaceStickerView sticker = (FaceStickerView) this.stickerLayer.getChildAt(i);
                sticker.borderView.setVisibility(View.INVISIBLE);
                sticker.scaleView.setVisibility(View.INVISIBLE);
                sticker.deleteView.setVisibility(View.INVISIBLE);
                sticker.flipView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Centers the bindi between leftPoints index 3 and rightPoints index 0; e.g. with ear and jaw
     * x at 400 and 200, the width is 200, the height ends as 100, a center x of 300 gives stickerX
     * 200, and stickerY is leftPoints index 1's y minus 50.
     */
    public final void positionBindi() {
        this.stickerAngle = 120;
        float faceCenterX = (this.leftPoints.get(3).point.x + this.rightPoints.get(0).point.x) / 2.0f;
        this.stickerHeight = (int) (this.leftPoints.get(2).point.y - this.leftPoints.get(1).point.y);
        this.stickerWidth = (int) (this.earPoints.get(1).point.x - this.jawPoints.get(1).point.x);
        this.stickerHeight = this.stickerWidth / 2;
        this.stickerX = (int) (faceCenterX - ((float) (this.stickerWidth / 2)));
        this.stickerY = (int) (this.leftPoints.get(1).point.y - ((float) (this.stickerHeight / 2)));
    }

    // One earring is placed at each side of the face
    public final void positionEarrings() {
        this.stickerAngle = 120;
        // The height is the vertical gap between jaw points 0 and 1, and the width is about 5/7 of
        // it; e.g. a height of 70 gives a width of 50, earringX1 is jaw point 1's x minus 25,
        // earringY1 is its y minus 20, and earringY2 is ear point 1's y minus 23.
        this.stickerHeight = (int) (this.jawPoints.get(0).point.y - this.jawPoints.get(1).point.y);
        this.stickerWidth = (int) (((float) this.stickerHeight) * 0.71428573f);
        this.earringX1 = (int) (this.jawPoints.get(1).point.x - ((float) (this.stickerWidth / 2)));
        this.earringY1 = (int) (((float) ((int) this.jawPoints.get(1).point.y)) - (((float) this.stickerHeight) / 3.5f));
        this.earringX2 = (int) (this.earPoints.get(1).point.x - ((float) (this.stickerWidth / 2)));
        this.earringY2 = (int) this.earPoints.get(1).point.y - this.stickerHeight / 3;
    }

    /**
     * Like the bindi, but the sticker is centered vertically on leftPoints index 0; the width
     * spans from jaw point 1 to ear point 1 and the height is half the width.
     */
    public final void positionGoggles() {
        this.stickerAngle = 120;
        float faceCenterX = (this.leftPoints.get(3).point.x + this.rightPoints.get(0).point.x) / 2.0f;
        this.stickerHeight = (int) (this.leftPoints.get(5).point.y - this.leftPoints.get(1).point.y);
        this.stickerWidth = (int) (this.earPoints.get(1).point.x - this.jawPoints.get(1).point.x);
        this.stickerHeight = this.stickerWidth / 2;
        this.stickerX = (int) (faceCenterX - ((float) (this.stickerWidth / 2)));
        this.stickerY = (int) (this.leftPoints.get(0).point.y - ((float) (this.stickerHeight / 2)));
    }

    /**
     * Works out each brow in turn with the same width from jaw point 1 to ear point 1 and a height
     * of half that width; each brow is centered between its list's points 0 and 3 and vertically
     * on its point 2.
     */
    public final void positionEyebrows() {
        this.stickerAngle = 120;
        float leftBrowCenterX = (this.leftPoints.get(3).point.x + this.leftPoints.get(0).point.x) / 2.0f;
        this.stickerHeight = (int) (this.leftPoints.get(2).point.y - this.leftPoints.get(1).point.y);
        this.stickerWidth = (int) (this.earPoints.get(1).point.x - this.jawPoints.get(1).point.x);
        this.stickerHeight = this.stickerWidth / 2;
        this.browX1 = (int) (leftBrowCenterX - ((float) (this.stickerWidth / 2)));
        this.browY1 = (int) (this.leftPoints.get(2).point.y - ((float) (this.stickerHeight / 2)));
        // The right brow uses the same steps on rightPoints, so both brows share one stickerWidth
        // and stickerHeight at the end.
        float rightBrowCenterX = (this.rightPoints.get(3).point.x + this.rightPoints.get(0).point.x) / 2.0f;
        this.stickerHeight = (int) (this.rightPoints.get(2).point.y - this.rightPoints.get(1).point.y);
        this.stickerWidth = (int) (this.earPoints.get(1).point.x - this.jawPoints.get(1).point.x);
        this.stickerHeight = this.stickerWidth / 2;
        this.browX2 = (int) (rightBrowCenterX - ((float) (this.stickerWidth / 2)));
        this.browY2 = (int) (this.rightPoints.get(2).point.y - ((float) (this.stickerHeight / 2)));
    }

    /**
     * The width spans from jaw point 1 to ear point 1 and the height is 7/5 of it; e.g. a width of
     * 200 gives a height of 280, with the top-left at jaw point 1's x and its y plus 112.
     */
    public final void positionNecklace() {
        this.stickerAngle = 120;
        this.stickerWidth = (int) (this.earPoints.get(1).point.x - this.jawPoints.get(1).point.x);
        this.stickerHeight = (this.stickerWidth * 7) / 5;
        this.stickerX = (int) this.jawPoints.get(1).point.x;
        this.stickerY = (int) (((float) ((int) this.jawPoints.get(1).point.y)) + (((float) this.stickerHeight) / 2.5f));
    }

    /**
     * The hair is square, twice the face box width, centered on the box and raised by the box
     * height over 1.5; e.g. for a box 150 wide and 180 tall the hair is 300 by 300, at the box
     * left minus 75 and the box top minus 120.
     */
    public final void positionHairFashion() {
        this.stickerAngle = 0;
        this.stickerWidth = (int) (((float) this.faceBox.width()) * 2.0f);
        this.stickerHeight = this.stickerWidth;
        this.stickerX = this.faceBox.left + (this.faceBox.width() / 2) - (this.stickerWidth / 2);
        this.stickerY = (int) (((float) this.faceBox.top) - (((float) this.faceBox.height()) / 1.5f));
    }

    /**
     * Also used for hair rings; e.g. a face box 150 wide gives a width of 180 and a height of 76,
     * with x at the box left minus 22.5 truncated to int and the bottom edge on the box top.
     */
    public final void positionHairCrown() {
        this.stickerAngle = 120;
        this.stickerWidth = (int) (((float) this.faceBox.width()) * 1.2f);
        this.stickerHeight = (this.stickerWidth * 17) / 40;
        this.stickerX = (int) (((float) this.faceBox.left) - (((float) this.stickerWidth) / 8.0f));
        this.stickerY = this.faceBox.top - this.stickerHeight;
    }

    /**
     * Only FaceStickerView children are removed; any other child of the layer stays.
     */
    public void removeStickers() {
        // From the last child down, so removing one does not skip the next.
        for (int i = this.stickerLayer.getChildCount() - 1; i >= 0; i--) {
            if (this.stickerLayer.getChildAt(i) instanceof FaceStickerView) {
                FaceStickerView sticker = (FaceStickerView) this.stickerLayer.getChildAt(i);
                if (sticker.getParent() != null) {
                    ((ViewGroup) sticker.getParent()).removeView(sticker);
                }
            }
        }
    }

    /**
     * The name comes from the current time in milliseconds under StoragePaths.savePath; mkdirs
     * creates any missing parent folders first.
     */
    public final String saveBitmapToFile() {
        String filename = StoragePaths.savePath + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File filePath = new File(filename);
        filePath.getParentFile().mkdirs();
        try {
            FileOutputStream outStream = new FileOutputStream(filename);
            // JPEG at quality 100; a failure is only logged, and the path is still returned.
            this.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers have to check that the file exists, because the path is returned even when
        // writing failed.
        return filename;
    }

    /**
     * Bakes the placed stickers into the displayed image: handles are hidden first so that they do
     * not appear in the snapshot, and afterwards the live sticker views are removed.
     */
    public final void captureResult() {
        hideStickerHandles();
        this.stickerLayer.refreshDrawableState();
        this.stickerLayer.setDrawingCacheEnabled(true);
        // The bitmap is taken from the drawing cache before destroyDrawingCache is called.
        this.resultBitmap = Bitmap.createBitmap(this.stickerLayer.getDrawingCache());
        this.photoView.setImageBitmap(this.resultBitmap);
        this.stickerLayer.destroyDrawingCache();
        removeStickers();
        removeStickers();
    }

    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    public final void showToast(String message) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        currentToast.show();
    }

    /**
     * After the default back handling, Act_Option is started as the next screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, Act_Option.class));
    }

    /**
     * Any exception from the branches, including IndexOutOfBoundsException from a positioning
     * method called before detection has succeeded, is caught at the end and shown as a toast.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // A tap on the sticker layer itself only hides the handles.
                case R.id.frameMakeUpBitmap:
                    hideStickerHandles();
                    break;
                // The category branches follow one pattern: load the sticker ids and icons,
                // compute placement, set the mode flags, and swap the category strip for the
                // sticker panel.
                case R.id.linMakeUpBindi:
                    this.isHairSelected = Boolean.FALSE;
                    this.hairStyleLayout.setVisibility(View.GONE);
                    this.isStickerMode = true;
                    this.stickerResIds = StoragePaths.bindiStickers;
                    this.stickersAdapter = new StickersAdapter(StoragePaths.bindiIcons, true);
                    this.bottomRecycler.setAdapter(this.stickersAdapter);
                    // If this throws, the adapter has already changed, but the mode flags and
                    // panels keep their previous values.
                    positionBindi();
                    isEyebrowMode = false;
                    this.isEaringMode = false;
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomScroll.setVisibility(View.INVISIBLE);
                    break;
                // Closing drops the placed stickers, turns hair color off so the palette cannot be
                // opened on a recycled bitmap, and brings back the category strip.
                case R.id.linMakeUpClose:
                    this.isHairSelected = Boolean.FALSE;
                    this.isHairColorMode = Boolean.FALSE;
                    removeStickers();
                    removeStickers();
                    this.bottomLayout.setVisibility(View.GONE);
                    this.bottomScroll.setVisibility(View.VISIBLE);
                    if (this.stickerBitmap != null) {
                        this.stickerBitmap.recycle();
                        this.stickerBitmap = null;
                        break;
                    }
                    break;
                // Saves before checking the guard, then opens FilterActivity with the saved path
                // under the "imagePath" extra when the file exists.
                case R.id.linMakeUpDone:
                    this.isHairColorMode = Boolean.FALSE;
                    this.isHairSelected = Boolean.FALSE;
                    captureResult();
                    String filePath = saveBitmapToFile();
                    if (!this.isProcessing) {
                        this.isProcessing = true;
                        // The delayed reset makes the guard a one second lock against double taps.
                        v.postDelayed(new ProcessingResetRunnable(), 1000);
                        File file = new File(filePath);
                        if (file.exists()) {
                            Intent intent = new Intent(this, FilterActivity.class);
                            intent.putExtra("imagePath", filePath);
                            startActivity(intent);
                        } else {
                            showToast("Please try again.");
                        }
                        if (this.stickerBitmap != null) {
                            this.stickerBitmap.recycle();
                            this.stickerBitmap = null;
                            break;
                        }
                    }
                    break;
                // Applies the stickers to the photo without saving it and returns to the category
                // strip.
                case R.id.linMakeUpDone1:
                    this.isHairSelected = Boolean.FALSE;
                    this.isHairColorMode = Boolean.FALSE;
                    captureResult();
                    this.bottomLayout.setVisibility(View.GONE);
                    this.bottomScroll.setVisibility(View.VISIBLE);
                    if (this.stickerBitmap != null) {
                        this.stickerBitmap.recycle();
                        this.stickerBitmap = null;
                        break;
                    }
                    break;
                // Earring mode turns eyebrow mode off, because the item listener checks eyebrow
                // mode first.
                case R.id.linMakeUpEaring:
                    this.isHairSelected = Boolean.FALSE;
                    this.hairStyleLayout.setVisibility(View.GONE);
                    this.isStickerMode = true;
                    this.stickerResIds = StoragePaths.earringStickers;
                    this.stickersAdapter = new StickersAdapter(StoragePaths.earringIcons, true);
                    this.bottomRecycler.setAdapter(this.stickersAdapter);
                    isEyebrowMode = false;
                    this.isEaringMode = true;
                    positionEarrings();
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomScroll.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeUpEyeBrow:
                    this.isHairSelected = Boolean.FALSE;
                    this.hairStyleLayout.setVisibility(View.GONE);
                    this.isStickerMode = true;
                    this.stickerResIds = StoragePaths.eyebrowStickers;
                    this.stickersAdapter = new StickersAdapter(StoragePaths.eyebrowIcons, true);
                    this.bottomRecycler.setAdapter(this.stickersAdapter);
                    positionEyebrows();
                    isEyebrowMode = true;
                    this.isEaringMode = false;
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomScroll.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeUpGoggles:
                    this.isHairSelected = Boolean.FALSE;
                    this.hairStyleLayout.setVisibility(View.GONE);
                    this.isStickerMode = true;
                    this.stickerResIds = StoragePaths.gogglesStickers;
                    this.stickersAdapter = new StickersAdapter(StoragePaths.gogglesIcons, true);
                    this.bottomRecycler.setAdapter(this.stickersAdapter);
                    positionGoggles();
                    isEyebrowMode = false;
                    this.isEaringMode = false;
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomScroll.setVisibility(View.INVISIBLE);
                    break;
                // Switches to the hair set without computing placement or changing panels, so
                // stickers use the position and size left by the last positioning method.
                case R.id.linMakeUpHair1:
                    this.isHairSelected = Boolean.TRUE;
                    this.isStickerMode = true;
                    this.stickerResIds = StoragePaths.hairStickers;
                    this.stickersAdapter = new StickersAdapter(StoragePaths.hairIcons, true);
                    this.bottomRecycler.setAdapter(this.stickersAdapter);
                    break;
                // The palette opens only after a hair sticker has been placed; isStickerMode false
                // sends the next list tap to the tint branch.
                case R.id.linMakeUpHairColor:
                    if (this.isHairColorMode.booleanValue()) {
                        this.isStickerMode = false;
                        this.colorAdapter = new ColorAdapter(ColorPalette.colors, false);
                        this.bottomRecycler.setAdapter(this.colorAdapter);
                    } else {
                        showToast("select hair beautycameraplus_pattern first");
                    }
                    break;
                case R.id.linMakeUpHairCrown:
                    this.isHairSelected = Boolean.FALSE;
                    this.hairStyleLayout.setVisibility(View.GONE);
                    this.isStickerMode = true;
                    this.stickerResIds = StoragePaths.crownStickers;
                    this.stickersAdapter = new StickersAdapter(StoragePaths.crownIcons, true);
                    this.bottomRecycler.setAdapter(this.stickersAdapter);
                    positionHairCrown();
                    isEyebrowMode = false;
                    this.isEaringMode = false;
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomScroll.setVisibility(View.INVISIBLE);
                    break;
                // The only category branch that shows the hair style row and sets isHairSelected,
                // so its stickers turn on hair color.
                case R.id.linMakeUpHairFashion:
                    this.isHairSelected = Boolean.TRUE;
                    this.hairStyleLayout.setVisibility(View.VISIBLE);
                    this.isStickerMode = true;
                    this.stickerResIds = StoragePaths.hairStickers;
                    this.stickersAdapter = new StickersAdapter(StoragePaths.hairIcons, true);
                    this.bottomRecycler.setAdapter(this.stickersAdapter);
                    positionHairFashion();
                    isEyebrowMode = false;
                    this.isEaringMode = false;
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomScroll.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeUpNecklace:
                    this.isHairSelected = Boolean.FALSE;
                    this.hairStyleLayout.setVisibility(View.GONE);
                    this.isStickerMode = true;
                    this.stickerResIds = StoragePaths.necklaceStickers;
                    this.stickersAdapter = new StickersAdapter(StoragePaths.necklaceIcons, true);
                    this.bottomRecycler.setAdapter(this.stickersAdapter);
                    positionNecklace();
                    isEyebrowMode = false;
                    this.isEaringMode = false;
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomScroll.setVisibility(View.INVISIBLE);
                    break;
                // Hair rings reuse the crown placement.
                case R.id.linMakeupHairRing:
                    this.isHairSelected = Boolean.FALSE;
                    this.hairStyleLayout.setVisibility(View.GONE);
                    this.isStickerMode = true;
                    this.stickerResIds = StoragePaths.hairRingStickers;
                    this.stickersAdapter = new StickersAdapter(StoragePaths.hairRingIcons, true);
                    this.bottomRecycler.setAdapter(this.stickersAdapter);
                    positionHairCrown();
                    isEyebrowMode = false;
                    this.isEaringMode = false;
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomScroll.setVisibility(View.INVISIBLE);
                    break;
                // Closes the panel without removing stickers or changing the mode flags.
                case R.id.relMakeUpCloseDone:
                    this.isHairSelected = Boolean.FALSE;
                    this.bottomLayout.setVisibility(View.GONE);
                    this.bottomScroll.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            showToast("Could not find face...");
            showToast("Could not find face...");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.context = this;
        // The photo comes from a static field that must already hold a bitmap; its width and
        // height are read a few lines below.
        this.originalBitmap = DefaultImagePaths.selectedBitmap;
        this.resultBitmap = this.originalBitmap;
        setContentView(R.layout.beautycameraplus_makeup);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.stickerLayer = (FrameLayout) findViewById(R.id.frameMakeUpBitmap);
        this.stickerLayer.setOnClickListener(this);
        this.photoView = (ImageView) findViewById(R.id.imgMakeUpBitmap);
        this.photoView.setImageBitmap(this.originalBitmap);
        // The sticker layer is sized to the bitmap's pixel size, so landmark coordinates line up
        // with sticker positions.
        ViewGroup.LayoutParams lp = this.stickerLayer.getLayoutParams();
        lp.width = this.originalBitmap.getWidth();
        lp.height = this.originalBitmap.getHeight();
        this.stickerLayer.setLayoutParams(lp);
        this.hairColorButton = (LinearLayout) findViewById(R.id.linMakeUpHairColor);
        this.hair1Button = (LinearLayout) findViewById(R.id.linMakeUpHair1);
        this.hairStyleLayout = (LinearLayout) findViewById(R.id.linearMakeUpHairStyle);
        this.gogglesButton = (LinearLayout) findViewById(R.id.linMakeUpGoggles);
        this.bindiButton = (LinearLayout) findViewById(R.id.linMakeUpBindi);
        this.eyebrowButton = (LinearLayout) findViewById(R.id.linMakeUpEyeBrow);
        this.hairFashionButton = (LinearLayout) findViewById(R.id.linMakeUpHairFashion);
        this.hairCrownButton = (LinearLayout) findViewById(R.id.linMakeUpHairCrown);
        this.necklaceButton = (LinearLayout) findViewById(R.id.linMakeUpNecklace);
        this.hairRingButton = (LinearLayout) findViewById(R.id.linMakeupHairRing);
        this.doneButton = (LinearLayout) findViewById(R.id.linMakeUpDone);
        this.earingButton = (LinearLayout) findViewById(R.id.linMakeUpEaring);
        this.gogglesButton.setOnClickListener(this);
        this.bindiButton.setOnClickListener(this);
        this.eyebrowButton.setOnClickListener(this);
        this.hairFashionButton.setOnClickListener(this);
        this.hairCrownButton.setOnClickListener(this);
        this.necklaceButton.setOnClickListener(this);
        this.hairRingButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.earingButton.setOnClickListener(this);
        this.hairColorButton.setOnClickListener(this);
        this.hair1Button.setOnClickListener(this);
        ImageView imgSunglasses = (ImageView) findViewById(R.id.imgMakeupSunglasses);
        ImageView imgEyepencil = (ImageView) findViewById(R.id.imgMakeUpEyebrow);
        ImageView imgHairFashion = (ImageView) findViewById(R.id.imgMakeupHair);
        ImageView imgHairBand = (ImageView) findViewById(R.id.imgMakeupHairBand);
        ImageView imgHairCrown = (ImageView) findViewById(R.id.imgMakeupCrown);
        ImageView imgNecklace = (ImageView) findViewById(R.id.imgMakeupNecklace);
        ImageView imgBindi = (ImageView) findViewById(R.id.imgMakeUpBindi);
        ImageView imgEaring = (ImageView) findViewById(R.id.imgMakeupEaring);
        TextView txtSunglasses = (TextView) findViewById(R.id.txtMakeupSunglasses);
        TextView txtEyepencil = (TextView) findViewById(R.id.txtMakeUpEyebrow);
        TextView txtHairFashion = (TextView) findViewById(R.id.txtMakeupHair);
        TextView txtHairBand = (TextView) findViewById(R.id.txtMakeupHairBand);
        TextView txtHairCrown = (TextView) findViewById(R.id.txtMakeupCrown);
        TextView txtNecklace = (TextView) findViewById(R.id.txtMakeupNecklace);
        TextView txtBindi = (TextView) findViewById(R.id.txtMakeUpBindi);
        TextView txtMakeupHeader = (TextView) findViewById(R.id.textviewMakeUpHeader);
        TextView txtEaring = (TextView) findViewById(R.id.txtMakeupEaring);
        TextView txtHairColor = (TextView) findViewById(R.id.txtMakeUpHairColor);
        TextView txtHair1 = (TextView) findViewById(R.id.txtMakeUpHair1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.bottomRecycler = (RecyclerView) findViewById(R.id.recycleMakeUpBottom);
        this.bottomRecycler.setLayoutManager(layoutManager);
        // The list starts with the goggles ids, so taps before any category click index
        // gogglesStickers.
        this.stickerResIds = StoragePaths.gogglesStickers;
        this.stickersAdapter = new StickersAdapter(StoragePaths.gogglesStickers, true);
        this.bottomRecycler.setAdapter(this.stickersAdapter);
        // One listener is registered for the whole activity; it reads the current flags and arrays
        // at each tap, so adapter swaps need no new listener.
        this.bottomRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(this.context, new MakeUpItemListener()));
        this.closeButton = (LinearLayout) findViewById(R.id.linMakeUpClose);
        this.closeButton.setOnClickListener(this);
        this.done1Button = (LinearLayout) findViewById(R.id.linMakeUpDone1);
        this.done1Button.setOnClickListener(this);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.relMakeUpBottom);
        this.bitmapContainer = (RelativeLayout) findViewById(R.id.relMakeUpBitmap);
        this.bitmapContainer.setOnClickListener(new ClassDisableAll());
        this.bottomScroll = (HorizontalScrollView) findViewById(R.id.hscMakeUpBottom);
        // The shared detection state is created before the task starts, because doInBackground
        // writes into it.
        faceLandmarkPoints = new ArrayList();
        faceBounds = new int[4];
        faceRect = new Rect();
        // Detection runs once per activity creation, and the positioning methods work only after
        // it has finished.
        new FaceDetectTask().execute(new Void[0]);
    }

    /**
     * This variant does nothing but call super; all setup lives in the one-argument onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
