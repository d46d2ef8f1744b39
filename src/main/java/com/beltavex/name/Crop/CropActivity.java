/*
 * Runs a full-screen crop editor. onCreate loads the image named by the "imagePath" intent extra
 * into a CropImageView, and one shared click listener handles back, rotation, the crop-shape
 * options and Done. Choosing an option calls clearSelection to reset every icon and label, then
 * tints the chosen icon and changes the crop mode. On Done, four static flags owned by other
 * screens are each tested in turn. For every flag that is set, the flag is cleared, the cropped
 * bitmap is stored in DefaultImagePaths.selectedBitmap, shrunk to fit the display, and the next
 * screen is started; three of the four branches also write it to disk through saveBitmapToStorage.
 */
package com.beltavex.name.Crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.beltavex.name.accessories.Act_Beauty;
import com.beltavex.name.accessories.Act_MakeUp;
import com.beltavex.name.accessories.Act_Option;
import com.beltavex.name.selfie.Act_Camera;
import com.beltavex.name.selfie.Act_Camera_Preview;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import toolsappstudio.beautycameraplus.R;

import unnamed.BitmapLoader;
import unnamed.DefaultImagePaths;
import unnamed.StringHelper;

public class CropActivity extends ComponentActivity {

    /**
     * Bitmap loaded in onCreate from the "imagePath" extra and handed to the crop view; crops are
     * read from the view, not from this field.
     */
    public Bitmap originalBitmap;
    /**
     * Assigned the same object reference as originalBitmap in onCreate, so no separate copy
     * exists.
     */
    public Bitmap sourceBitmap;

    /**
     * Holds the image, the crop frame and the rotation state; every crop-mode change and the final
     * getCroppedBitmap go through this view.
     */
    public CropImageView cropView;

    // Resets the tint of every crop option's icon and label.
    public static void clearSelection(CropActivity cropActivity) {
        // The same white is used here and for the selected option's label in the click handler, so
        // after a selection only the icon's tint differs between chosen and unchosen options.
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivFree);
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivRatio1_1);
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivFitImage);
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivRatio3_4);
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivRatio4_3);
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivRatio9_16);
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivRatio16_9);
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivCustom);
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivCircle);
        StringHelper.tintImage(cropActivity, R.color.white, cropActivity.ivCircleSquare);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvFree);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvRatio1_1);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvFitImage);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvRatio4_3);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvRatio3_4);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvCustom);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvCircle);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvCircleSquare);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvRatio9_16);
        StringHelper.tintText(cropActivity, R.color.white, cropActivity.tvRatio16_9);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.beautycameraplus_crop1);
        // The status bar is hidden while cropping.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every later crop, rotate and mode call depends on this reference, so it is looked up
        // before the listeners can fire.
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        // All buttons share one listener, which tells them apart by view id; a new button needs
        // both a registration here and a case in the switch.
        findViewById(R.id.buttonDone).setOnClickListener(this.clickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(this.clickListener);
        findViewById(R.id.button1_1).setOnClickListener(this.clickListener);
        findViewById(R.id.button3_4).setOnClickListener(this.clickListener);
        findViewById(R.id.button4_3).setOnClickListener(this.clickListener);
        findViewById(R.id.button9_16).setOnClickListener(this.clickListener);
        findViewById(R.id.button16_9).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(this.clickListener);
        // These icon and label views are cached in fields because clearSelection and the click
        // handler both tint them by direct reference.
        this.tvFree = (TextView) findViewById(R.id.tv_free);
        this.ivFree = (ImageView) findViewById(R.id.iv_free);
        this.tvRatio1_1 = (TextView) findViewById(R.id.tv_one11);
        this.ivRatio1_1 = (ImageView) findViewById(R.id.iv_one11);
        this.tvFitImage = (TextView) findViewById(R.id.tv_fitImage);
        this.ivFitImage = (ImageView) findViewById(R.id.iv_fitImage);
        this.tvRatio3_4 = (TextView) findViewById(R.id.tv_34);
        this.ivRatio3_4 = (ImageView) findViewById(R.id.iv_34);
        this.tvRatio4_3 = (TextView) findViewById(R.id.tv_43);
        this.ivRatio4_3 = (ImageView) findViewById(R.id.iv_43);
        this.tvRatio9_16 = (TextView) findViewById(R.id.tv_916);
        this.ivRatio9_16 = (ImageView) findViewById(R.id.iv_916);
        this.tvRatio16_9 = (TextView) findViewById(R.id.tv_169);
        this.ivRatio16_9 = (ImageView) findViewById(R.id.iv_169);
        this.tvCustom = (TextView) findViewById(R.id.tv_custom);
        this.ivCustom = (ImageView) findViewById(R.id.iv_custom);
        this.tvCircle = (TextView) findViewById(R.id.tv_circle);
        this.ivCircle = (ImageView) findViewById(R.id.iv_circle);
        this.tvCircleSquare = (TextView) findViewById(R.id.tv_squrecircle);
        this.ivCircleSquare = (ImageView) findViewById(R.id.iv_squrecircle);
        // Free-form cropping is the starting mode, though no option icon is tinted at this point.
        this.cropView.setCropMode(CropImageView.CropMode.FREE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The display width in pixels is read so the loader can be given a target size for the
        // image.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        BitmapLoader loader = new BitmapLoader();
        // The loader receives the path from the "imagePath" extra and the screen width in pixels;
        // the result is shown in the crop view below.
        originalBitmap = loader.load(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        sourceBitmap = originalBitmap;
        // The crop view now holds the image; rotations and crop modes act on its copy, not on
        // these fields.
        this.cropView.setImageBitmap(originalBitmap);
    }

    /**
     * Built by a field initializer, so the listener exists as soon as the activity is constructed
     * and is already non-null when onCreate registers it.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Declared outside the switch so every Done branch can reuse them for the display
            // size.
            int width;
            int height;
            // Option cases return right after their work, while Done breaks out so the tint is
            // cleared once more at the end; unknown ids return untouched.
            switch (v.getId()) {
                // Every option clears the tint on all options first, so only the one whose icon is
                // tinted below in the accent color stays marked.
                case R.id.Iv_back_crop:
                    clearSelection(CropActivity.this);
                    // Leaves this screen without producing a crop, so no flag is cleared and
                    // selectedBitmap keeps its earlier value.
                    onBackPressed();
                    return;
                case R.id.buttonRotateLeft:
                    clearSelection(CropActivity.this);
                    // Turns the image 90 degrees counter-clockwise inside the crop view; the crop
                    // mode stays as it was.
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    return;
                case R.id.buttonRotateRight:
                    clearSelection(CropActivity.this);
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    return;
                case R.id.buttonFree:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivFree);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvFree);
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    return;
                case R.id.buttonCustom:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivCustom);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvCustom);
                    // The custom option always fixes the frame to a 7:5 aspect ratio; no value is
                    // taken from the user.
                    cropView.setCustomRatio(7, 5);
                    return;

                case R.id.buttonFitImage:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivFitImage);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvFitImage);
                    // Fit-image mode makes the frame follow the aspect ratio of the image itself.
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    return;
                case R.id.button1_1:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivRatio1_1);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvRatio1_1);
                    // The 1:1 option uses the library's square mode rather than a custom ratio.
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    return;
                case R.id.button9_16:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivRatio9_16);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvRatio9_16);
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    return;
                case R.id.button16_9:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivRatio16_9);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvRatio16_9);
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    return;
                case R.id.button4_3:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivRatio4_3);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvRatio4_3);
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    return;
                case R.id.button3_4:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivRatio3_4);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvRatio3_4);
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    return;
                case R.id.buttonCircle:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivCircle);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvCircle);
                    // Circle mode shows a round frame over the image.
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    return;
                case R.id.buttonShowCircleButCropAsSquare:
                    clearSelection(CropActivity.this);
                    StringHelper.tintImage(CropActivity.this, R.color.top_bar_color, CropActivity.this.ivCircleSquare);
                    StringHelper.tintText(CropActivity.this, R.color.white, CropActivity.this.tvCircleSquare);
                    // Shows a circular guide while the crop itself is square, as the button id
                    // says.
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    return;

                case R.id.buttonDone:

                    // Each source screen gets the cropped bitmap scaled down to fit the display.
                    clearSelection(CropActivity.this);
                    // The flag is reset before the work, so a later Done does not take this branch
                    // again unless the other screen sets it once more. The four flags are checked
                    // on their own, so if several are set, several screens are started in a row.
                    if (Act_Option.openedBeauty) {
                        Act_Option.openedBeauty = false;
                        // Reads the current crop frame, including any rotation applied, as a new
                        // bitmap that replaces the shared selection.
                        DefaultImagePaths.selectedBitmap = cropView.getCroppedBitmap();
                        Display display1 = getWindowManager().getDefaultDisplay();
                        // Display width and height in pixels are the limits the cropped bitmap
                        // must fit inside.
                        width = display1.getWidth();
                        height = display1.getHeight();
                        // Portrait crops are limited by height first, and landscape or square
                        // crops by width first. Example on a 1080 by 1920 display: a 1500 by 3000
                        // crop becomes 960 by 1920, and then 960 fits the width, so no second step
                        // is needed.
                        if (DefaultImagePaths.selectedBitmap.getHeight() > DefaultImagePaths.selectedBitmap.getWidth()) {
                            if (DefaultImagePaths.selectedBitmap.getHeight() > height) {
                                // The new width keeps the aspect ratio using integer arithmetic,
                                // which truncates: 1500 * 1920 / 3000 = 960. The multiplication
                                // comes before the division so that small ratios do not round down
                                // to zero.
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, (DefaultImagePaths.selectedBitmap.getWidth() * height) / DefaultImagePaths.selectedBitmap.getHeight(), height, false);
                            }
                            // The second check catches a bitmap that is still too wide after the
                            // height was capped, such as a nearly square portrait crop on a narrow
                            // screen.
                            if (DefaultImagePaths.selectedBitmap.getWidth() > width) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, width, (DefaultImagePaths.selectedBitmap.getHeight() * width) / DefaultImagePaths.selectedBitmap.getWidth(), false);
                            }

                        } else {
                            // For landscape or equal sides, width is capped first. Example: 4000
                            // by 2000 on a 1080 by 1920 display becomes 1080 by 540 (2000 * 1080 /
                            // 4000), and 540 already fits the height.
                            if (DefaultImagePaths.selectedBitmap.getWidth() > width) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, width, (DefaultImagePaths.selectedBitmap.getHeight() * width) / DefaultImagePaths.selectedBitmap.getWidth(), false);
                            }
                            if (DefaultImagePaths.selectedBitmap.getHeight() > height) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, (DefaultImagePaths.selectedBitmap.getWidth() * height) / DefaultImagePaths.selectedBitmap.getHeight(), height, false);
                            }

                        }
                        // Writes the scaled bitmap to disk before the next screen starts, so
                        // DefaultImagePaths.savedFilePath points at this crop by the time that
                        // screen runs.
                        saveBitmapToStorage(DefaultImagePaths.selectedBitmap);
                        startActivity(new Intent(CropActivity.this, Act_Beauty.class));
                    }
                    // The makeup route scales the crop the same way but does not call
                    // saveBitmapToStorage, so savedFilePath keeps whatever value it had before.
                    if (Act_Option.openedMakeup) {
                        Act_Option.openedMakeup = false;
                        DefaultImagePaths.selectedBitmap = cropView.getCroppedBitmap();
                        Display display1 = getWindowManager().getDefaultDisplay();
                        width = display1.getWidth();
                        height = display1.getHeight();
                        if (DefaultImagePaths.selectedBitmap.getHeight() > DefaultImagePaths.selectedBitmap.getWidth()) {
                            if (DefaultImagePaths.selectedBitmap.getHeight() > height) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, (DefaultImagePaths.selectedBitmap.getWidth() * height) / DefaultImagePaths.selectedBitmap.getHeight(), height, false);
                            }
                            if (DefaultImagePaths.selectedBitmap.getWidth() > width) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, width, (DefaultImagePaths.selectedBitmap.getHeight() * width) / DefaultImagePaths.selectedBitmap.getWidth(), false);
                            }

                        } else {
                            if (DefaultImagePaths.selectedBitmap.getWidth() > width) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, width, (DefaultImagePaths.selectedBitmap.getHeight() * width) / DefaultImagePaths.selectedBitmap.getWidth(), false);
                            }
                            if (DefaultImagePaths.selectedBitmap.getHeight() > height) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, (DefaultImagePaths.selectedBitmap.getWidth() * height) / DefaultImagePaths.selectedBitmap.getHeight(), height, false);
                            }

                        }
                        startActivity(new Intent(CropActivity.this, Act_MakeUp.class));
                    }


                    // Uses the preview screen's flag; it is cleared here just like the others and
                    // leads to the beauty screen after saving.
                    if (Act_Camera_Preview.toastShown) {
                        Act_Camera_Preview.toastShown = false;
                        DefaultImagePaths.selectedBitmap = cropView.getCroppedBitmap();
                        Display display1 = getWindowManager().getDefaultDisplay();
                        width = display1.getWidth();
                        height = display1.getHeight();
                        if (DefaultImagePaths.selectedBitmap.getHeight() > DefaultImagePaths.selectedBitmap.getWidth()) {
                            if (DefaultImagePaths.selectedBitmap.getHeight() > height) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, (DefaultImagePaths.selectedBitmap.getWidth() * height) / DefaultImagePaths.selectedBitmap.getHeight(), height, false);
                            }
                            if (DefaultImagePaths.selectedBitmap.getWidth() > width) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, width, (DefaultImagePaths.selectedBitmap.getHeight() * width) / DefaultImagePaths.selectedBitmap.getWidth(), false);
                            }

                        } else {
                            if (DefaultImagePaths.selectedBitmap.getWidth() > width) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, width, (DefaultImagePaths.selectedBitmap.getHeight() * width) / DefaultImagePaths.selectedBitmap.getWidth(), false);
                            }
                            if (DefaultImagePaths.selectedBitmap.getHeight() > height) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, (DefaultImagePaths.selectedBitmap.getWidth() * height) / DefaultImagePaths.selectedBitmap.getHeight(), height, false);
                            }

                        }
                        saveBitmapToStorage(DefaultImagePaths.selectedBitmap);
                        startActivity(new Intent(CropActivity.this, Act_Beauty.class));
                    }
                    // Uses the camera screen's flag; the handling matches the preview branch,
                    // ending with a save and the beauty screen.
                    if (Act_Camera.cameraReady) {
                        Act_Camera.cameraReady = false;
                        DefaultImagePaths.selectedBitmap = cropView.getCroppedBitmap();
                        Display display1 = getWindowManager().getDefaultDisplay();
                        width = display1.getWidth();
                        height = display1.getHeight();
                        if (DefaultImagePaths.selectedBitmap.getHeight() > DefaultImagePaths.selectedBitmap.getWidth()) {
                            if (DefaultImagePaths.selectedBitmap.getHeight() > height) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, (DefaultImagePaths.selectedBitmap.getWidth() * height) / DefaultImagePaths.selectedBitmap.getHeight(), height, false);
                            }
                            if (DefaultImagePaths.selectedBitmap.getWidth() > width) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, width, (DefaultImagePaths.selectedBitmap.getHeight() * width) / DefaultImagePaths.selectedBitmap.getWidth(), false);
                            }

                        } else {
                            if (DefaultImagePaths.selectedBitmap.getWidth() > width) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, width, (DefaultImagePaths.selectedBitmap.getHeight() * width) / DefaultImagePaths.selectedBitmap.getWidth(), false);
                            }
                            if (DefaultImagePaths.selectedBitmap.getHeight() > height) {
                                DefaultImagePaths.selectedBitmap = Bitmap.createScaledBitmap(DefaultImagePaths.selectedBitmap, (DefaultImagePaths.selectedBitmap.getWidth() * height) / DefaultImagePaths.selectedBitmap.getHeight(), height, false);
                            }

                        }
                        saveBitmapToStorage(DefaultImagePaths.selectedBitmap);
                        startActivity(new Intent(CropActivity.this, Act_Beauty.class));
                    }
                    // Breaks out rather than returning, so the option tints are cleared once more
                    // below after the next screen has been started.
                    break;

                // Ids with no case above return without touching the tints or the crop view.
                default:
                    return;
            }
            // Reached only from the Done case.
            clearSelection(CropActivity.this);
        }
    };

    /**
     * Option icons, filled in onCreate; each one is tinted in the accent color when its option is
     * chosen and reset to white by clearSelection.
     */
    public ImageView ivFree;
    public ImageView ivRatio1_1;
    public ImageView ivFitImage;
    public ImageView ivCustom;
    public ImageView ivRatio16_9;
    public ImageView ivRatio9_16;
    public ImageView ivRatio4_3;
    public ImageView ivRatio3_4;
    public ImageView ivCircle;
    public ImageView ivCircleSquare;

    /**
     * Option labels, filled in onCreate; clearSelection and the selection cases both tint them
     * white.
     */
    public TextView tvFree;
    public TextView tvRatio1_1;
    public TextView tvFitImage;
    public TextView tvCustom;
    public TextView tvRatio16_9;
    public TextView tvRatio9_16;
    public TextView tvRatio4_3;
    public TextView tvRatio3_4;
    public TextView tvCircle;
    public TextView tvCircleSquare;


    /**
     * Saves the bitmap as a JPEG named by the current time in a folder under the external storage
     * root, records the path in DefaultImagePaths.savedFilePath, and asks the media scanner to
     * index the file.
     */
    public final void saveBitmapToStorage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The root of external storage is the base for both the folder and the stored path string.
        File sdCard = Environment.getExternalStorageDirectory();
        String path = sdCard.getAbsolutePath();

        File appDirectory = new File(path + "/Beauty Camera Pluss");
        // mkdirs returns false when the folder already exists, and that result is ignored, so a
        // folder that cannot be created only shows up as the write failing below.
        appDirectory.mkdirs();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name has a one-second resolution, so two saves within the same second use the same
        // file name, and the second one overwrites the first.
        String timestamp = timeStampFormat.format(new Date());
        String desFileName = timestamp + ".jpeg";
        File myImage = new File(appDirectory, desFileName);
        // This file URI string is only logged and not used anywhere else.
        String trimmAbleUri = "file://" + sdCard.getAbsolutePath() + "/Beauty Camera Pluss" + "/" + desFileName;
        // The path is recorded before the write is tried, so it is set even when the write below
        // fails.
        DefaultImagePaths.savedFilePath = sdCard.getAbsolutePath() + "/Beauty Camera Pluss" + "/" + desFileName;
        Log.d("cache uri=", trimmAbleUri);
        try {
            // Opening the stream creates the file, or truncates an existing file with the same
            // name.
            FileOutputStream out = new FileOutputStream(myImage);
            // Quality 100 is the highest JPEG setting the platform accepts, so file size is not
            // reduced here.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The media-scanner broadcast is sent only after a write that throws no exception, so
            // a failed save never indexes a partial file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myImage)));
        } catch (Exception e) {
            // Any I/O failure is printed and swallowed; the caller still goes on to start the next
            // screen.
            e.printStackTrace();
        }

    }


}
