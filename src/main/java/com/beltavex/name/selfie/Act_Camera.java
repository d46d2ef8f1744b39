/*
 * Runs a camera screen that shows the live preview through GPUImage on a GLSurfaceView, with
 * selectable filters, a timed capture, a full-frame or square framing mask and a gallery picker.
 * onCreate binds the views, builds the CameraHelper, CameraHolder and GPUImage objects and wires
 * the click listeners. onResume opens a camera through CameraHolder.openCamera, which chooses
 * sizes and rotation and hands the camera to GPUImage, and onPause releases it again. A capture
 * from the button or volume-down key runs showCountdown and posts captureRunnable after
 * countdownSeconds. Gallery picks flow through ImagePicker into onImagePicked and on to
 * Act_Filters, while saveAndPreview writes a bitmap and starts Act_Camera_Preview.
 */
package com.beltavex.name.selfie;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import toolsappstudio.beautycameraplus.R;
import unnamed.CameraHelper;
import unnamed.FilterSelectedListener;
import unnamed.GifPickedRunnable;
import unnamed.ImagePicker;
import unnamed.ImagePickListener;
import unnamed.NoImagePickedRunnable;
import unnamed.PickedImage;
import unnamed.PickedImages;
import unnamed.PictureTakenCallback;
import unnamed.StoragePaths;

@SuppressLint("InflateParams")
@SuppressWarnings({"deprecation", "ConstantConditions"})
public class Act_Camera extends Activity implements ImagePickListener {

    // Raw device orientation in degrees written by OrientationListener; saveAndPreview passes it
    // on as the "rotation" extra.
    public static int orientation;
    // Set by SwitchCameraClick to 0 when camera index 1 is chosen and 1 otherwise; onResume maps
    // it back to an index. Being static, it keeps the choice across new instances of this activity
    // in the same process.
    public static int cameraFacing;
    // Static copy of currentFilter taken in saveAndPreview just before the preview screen starts.
    public static GPUImageFilter sharedFilter;
    public static boolean cameraReady;
    // Kept static so showToast can cancel the previous message before showing a new one, instead
    // of queueing them.
    public static Toast toast;
    public ImageButton timerButton, editButton, switchCameraButton, captureButton, filterButton, downArrowButton, squareButton, rectangleButton;
    public ImageButton galleryButton;
    public ImageView dummyView;
    // Output path returned by picker.choose(); onActivityResult uses it to rebuild a picker when
    // the field is empty.
    public String pickedPath;
    public TextView animatedText = null;
    // Bitmap handed to saveAndPreview when the permission request with code 110 is granted.
    public Bitmap snapshot = null;
    public Runnable captureRunnable = new CaptureRunnable();
    // Volume-down guard, set on each press and cleared 10 s later in onKeyDown.
    public boolean capturing = false;
    // Index into filterName and into the filter list loaded by GPUImageFilterTools;
    // FilterThumbClick sets it.
    public int filterIndex = 0;
    // Set when a capture is started; onBackPressed, onPause and onResume use it to cancel, save or
    // restart the pending capture.
    public boolean countdownActive = false;
    public View topHolder, bottomHolder;
    public SeekBar timerSeekBar;
    public LinearLayout timerLin;
    public LinearLayout mainTopLayout;
    public LinearLayout filterBar;
    public String imagePath;
    // elapsedRealtime of the last accepted camera switch, used for the 2.5 s debounce in
    // SwitchCameraClick.
    public long lastSwitchTime = 0;
    public ProgressDialog progressDialog;
    // Number currently shown by showCountdown; onPause copies it to savedCountdown.
    public int countdown = 0;
    // Timer length in seconds from the seek bar; 0 means the capture is posted with no delay.
    public int countdownSeconds = 0;
    public GPUImage gpuCamera;                                            //camera manager
    public LinearLayout mainBottomLayout;
    public RelativeLayout camLay;
    public View backView;
    public GPUImageFilter currentFilter;
    public String[] filterName = {"NONE", "1977", "AMARO", "BRANNAN", "EARLYBIRD", "HEFE", "HUDSON", "INKWELL"
            , "LOMO", "LORD KELVIN", "NASHVILLE", "RISE", "SIERRA", "SUTRO", "TOASTER", "VALENCIAL"
            , "XPROLL", "MONOCHROME", "VIGNETTE", "GRAYSCALE", "SEPIA"};
    public Context context;
    public Handler handler;
    public GLSurfaceView glView;
    public OrientationEventListener orientationListener;
    // 0 is full frame and 1 is square (set by FullFrameClick and SquareClick). It is passed to the
    // preview as the "flag" extra.
    public int aspectMode = 0;
    // Count saved in onPause and used by onResume to redraw the countdown and repost the capture
    // with that many seconds.
    public int savedCountdown = 0;
    public String[] AppPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public CameraHelper cameraHelper;    //camera helper for multiple back-front camera operations
    public CameraHolder cameraHolder;           //camera holder for assigning specific camera functionality
    public Animation fadeAnimation;
    public TextView textGPU, textCountDown;
    // Request code used for the gallery picker; onActivityResult only handles 291.
    public int pickRequestCode;

    public ImagePicker picker;

    // Static forwarder to setFilter, so the same class-change rule applies.
    public static void applyFilter(Act_Camera act, GPUImageFilter filter) {
        act.setFilter(filter);
    }

    // Cancels any toast still showing before showing this one, so rapid messages replace each
    // other.
    public static void showToast(Act_Camera act, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(act.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    // Picks the preview size whose height is closest to the requested height among sizes within
    // 0.1 of the requested aspect ratio, and falls back to the closest height of any ratio when
    // none match. Example with target 640x480 (ratio 1.333): 1280x720 (1.78) is skipped, 800x600
    // differs in height by 120, 640x480 by 0, so 640x480 wins. An empty list returns null.
    public static Camera.Size choosePreviewSize(Act_Camera act, List<Camera.Size> sizes, int width, int height) {
        final double ASPECT_TOLERANCE = 0.1;
        Camera.Size optimalSize = null;
        double targetRatio = (double) width / height;
        // A null list returns null before either loop runs.
        if (sizes == null) return optimalSize;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = height;
        double minMatchingDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            if (Math.abs(size.height - targetHeight) < minMatchingDiff) {
                optimalSize = size;
                minMatchingDiff = Math.abs(size.height - targetHeight);
            }
        }
        // Reached only when no size was within the aspect tolerance; height distance alone then
        // decides.
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    // Swallows every exception, so calling it with no dialog created, or one already dismissed,
    // does nothing.
    public static void dismissProgress(Act_Camera activity) {

        try {
            activity.progressDialog.dismiss();
        } catch (Exception ignored) {

        }
    }

    // Multi-image results are not handled; this screen only acts on onImagePicked.
    @Override
    public void onImagesPicked(PickedImages path) {

    }

    // Logs the picker error, then on the UI thread closes the progress dialog and shows one of two
    // toasts depending on whether an earlier pick already set imagePath.
    @Override
    public void onError(String s) {

        android.util.Log.d("failed image picking ", s);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                dismissProgress(Act_Camera.this);

                if (imagePath == null)
                    showToast(Act_Camera.this, "Please select the image");
                else
                    showToast(Act_Camera.this, "Image not supported");

            }
        });
    }

    // Closes the progress dialog, records the path and routes it: a null path and a GIF each go to
    // their own runnable on the UI thread. Any other file must yield a nonzero size from a
    // bounds-only decode before Act_Filters is opened.
    @Override
    public void onImagePicked(PickedImage mediaFiles) {

        try {
            progressDialog.dismiss();
        } catch (Exception ignored) {
        }

        this.imagePath = mediaFiles.filePath;

        if (this.imagePath == null) {
            this.runOnUiThread(new NoImagePickedRunnable(this));
            return;
        }
        {
            if (imagePath.endsWith(".GIF") || imagePath.endsWith(".gif")) {
                this.runOnUiThread(new GifPickedRunnable(this));
            } else {

                BitmapFactory.Options o = new BitmapFactory.Options();
                // Reads only the image header into outWidth and outHeight, without allocating
                // pixels.
                o.inJustDecodeBounds = true;
                try (FileInputStream inputStream = new FileInputStream(imagePath)) {
                    BitmapFactory.decodeStream(inputStream, null, o);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Zero width or height means no size was read, as when the file could not be
                // opened; the method then returns without any message.
                if (o.outWidth == 0 || o.outHeight == 0) {
                    return;
                }
                this.runOnUiThread(new OpenFiltersRunnable(this.imagePath));

            }

        }

    }
    // Posted by the handler when the countdown ends. When the camera is in continuous-picture
    // focus, which openCamera sets when supported, it shoots at once; otherwise it runs autofocus
    // first and shoots from the callback.
    public class CaptureRunnable implements Runnable {

        public void run() {

            Camera.Parameters parameters = cameraHolder.camera.getParameters();
            String focusMode = parameters.getFocusMode();

            if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                try {
                    cameraHolder.camera.takePicture(null, null, new PictureTakenCallback(Act_Camera.this));
                } catch (RuntimeException e1) {
                    showToast(Act_Camera.this, "There is some problem in capturing the image, try again");
                    // Finishing and then starting the same intent restarts the screen with a
                    // freshly opened camera after a failed shot.
                    finish();
                    startActivity(getIntent());
                }
            } else
                cameraHolder.camera.autoFocus(new AutoFocusCallback());
        }

        /**
         * Shoots whether or not focusing succeeded; the success flag is not checked.
         */
        public class AutoFocusCallback implements Camera.AutoFocusCallback {
            public void onAutoFocus(boolean success, Camera camera) {
                try {
                    cameraHolder.camera.takePicture(null, null, new PictureTakenCallback(Act_Camera.this));
                } catch (RuntimeException e1) {
                    showToast(Act_Camera.this, "There is some problem in capturing the image, try again");
                    finish();
                    startActivity(getIntent());
                }
            }
        }
    }
    // Posted from onCreate to hide backView one second after the screen opens.
    public class HideTopRunnable implements Runnable {
        public void run() {
            backView.setVisibility(View.INVISIBLE);
        }
    }
    // Wired to squareButton in onCreate: sets aspectMode 0, hides the two masks and swaps which
    // framing button is visible, so the visible button toggles between the modes.
    public class FullFrameClick implements View.OnClickListener {
        public void onClick(View arg0) {
            squareButton.setImageResource(R.drawable.beautycameraplus_square);
            rectangleButton.setImageResource(R.drawable.beautycameraplus_rectangle);
            galleryButton.setImageResource(R.drawable.beautycameraplus_gallery);
            filterButton.setImageResource(R.drawable.beautycameraplus_radom_filter);
            timerButton.setImageResource(R.drawable.beautycameraplus_timer);
            aspectMode = 0;
            squareButton.setVisibility(View.INVISIBLE);
            rectangleButton.setVisibility(View.VISIBLE);
            topHolder.setVisibility(View.INVISIBLE);
            bottomHolder.setVisibility(View.INVISIBLE);
        }
    }
    // Wired to rectangleButton: sets aspectMode 1 and sizes the top and bottom masks to cover
    // everything outside a centred square as wide as camLay. Example: a 1080x1920 camLay gives two
    // 1080x420 masks, leaving a 1080x1080 square.
    public class SquareClick implements View.OnClickListener {
        public void onClick(View arg0) {
            squareButton.setImageResource(R.drawable.beautycameraplus_square);
            rectangleButton.setImageResource(R.drawable.beautycameraplus_rectangle);
            galleryButton.setImageResource(R.drawable.beautycameraplus_gallery);
            filterButton.setImageResource(R.drawable.beautycameraplus_radom_filter);
            timerButton.setImageResource(R.drawable.beautycameraplus_timer);
            aspectMode = 1;
            int maxHeight = camLay.getWidth();
            int nowHeight = camLay.getHeight();
            // Each mask takes half of the height left over after the square.
            nowHeight = (nowHeight - maxHeight) / 2;
            ViewGroup.LayoutParams param1 = topHolder.getLayoutParams();
            param1.height = nowHeight;
            param1.width = maxHeight;
            topHolder.setLayoutParams(param1);
            param1 = bottomHolder.getLayoutParams();
            param1.height = nowHeight;
            param1.width = maxHeight;
            bottomHolder.setLayoutParams(param1);
            squareButton.setVisibility(View.VISIBLE);
            rectangleButton.setVisibility(View.INVISIBLE);
            topHolder.setVisibility(View.VISIBLE);
            bottomHolder.setVisibility(View.VISIBLE);
        }
    }
    // Holds the open Camera and its index; openCamera and releaseCamera are paired through
    // onResume, onPause and SwitchCameraClick.
    public class CameraHolder {
        public int cameraIndex;
        public Camera camera;

        /**
         * Stops the preview and releases the camera, then nulls it so the next openCamera opens a
         * new one. With no camera open, the first call throws NullPointerException, which is
         * caught, so a second release does nothing.
         */
        public final void releaseCamera() {
            try {
                cameraHolder.camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (NullPointerException ignored) {
            }
        }

        @SuppressWarnings("ConstantConditions")
        public final void openCamera(int index) {

            Camera cameraObject = null;

            try {
                if (camera == null) {
                    try {
                        cameraObject = cameraHelper.cameraSupport.openCamera(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    camera = cameraObject;
                }

                Camera.Parameters parameters = cameraHolder.camera.getParameters();

                List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
                // The requested size is 640x480; choosePreviewSize matches it by ratio first, then
                // by height.
                Camera.Size previewSize = choosePreviewSize(Act_Camera.this, supportedSizes,
                        640, 480);

                supportedSizes = parameters.getSupportedPictureSizes();
                Camera.Size pictureSize = choosePictureSize(supportedSizes);

                parameters.setPreviewSize(previewSize.width, previewSize.height);
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                parameters.setJpegQuality(100);
                parameters.set("orientation", "portrait");
                if (parameters.getSupportedFocusModes().
                        contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                camera.setParameters(parameters);

                // display rotation in degrees
                int displayRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
                int degrees;
                // Maps getRotation's Surface.ROTATION_* values to degrees.
                if (displayRotation == Surface.ROTATION_90) {
                    degrees = 90;
                } else if (displayRotation == Surface.ROTATION_180) {
                    degrees = 180;
                } else if (displayRotation == Surface.ROTATION_270) {
                    degrees = 270;
                } else {
                    degrees = 0;
                }

                // The camera info is read for cameraIndex rather than the index argument; both
                // callers pass cameraIndex, so the two agree.
                CameraHelper.CameraInfo info = new CameraHelper.CameraInfo();
                cameraHelper.cameraSupport.getCameraInfo(cameraIndex, info);
                // Combines the sensor mounting angle with the display rotation: added for the
                // front camera, subtracted for the back one. Example: back camera at 90 with
                // display rotation 270 gives (90 - 270 + 360) % 360 = 180; front camera at 270
                // with display 90 gives 0.
                int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;

                boolean flipHorizontal = false;
                // The front camera preview is mirrored horizontally.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    flipHorizontal = true;
                }

                if (camera != null) {
                    gpuCamera.setUpCamera(camera, rotation, flipHorizontal, false);
                }
            } catch (NullPointerException ignored) {
            }
        }
    }
    // Shows the timer seek bar row and attaches a new seek listener on each click, replacing the
    // previous one.
    public class TimerClick implements View.OnClickListener {
        public void onClick(View arg0) {
            squareButton.setImageResource(R.drawable.beautycameraplus_square);
            rectangleButton.setImageResource(R.drawable.beautycameraplus_rectangle);
            galleryButton.setImageResource(R.drawable.beautycameraplus_gallery);
            filterButton.setImageResource(R.drawable.beautycameraplus_radom_filter);
            timerButton.setImageResource(R.drawable.beautycameraplus_timer);
            timerLin.setVisibility(View.VISIBLE);
            timerSeekBar.setOnSeekBarChangeListener(new TimerSeekListener());
        }

        public class TimerSeekListener implements SeekBar.OnSeekBarChangeListener {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
                textCountDown.setText(String.valueOf(progress));
                // countdownSeconds is parsed back from the label just set, so it equals progress.
                countdownSeconds = Integer.parseInt(textCountDown.getText().toString());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }
    }
    // Loads the filter at filterIndex through GPUImageFilterTools, which reports it to
    // FilterSelectedListener. It also shows the filter's name in large text for 5 s.
    public class FilterClick implements View.OnClickListener {
        public void onClick(View v) {

            squareButton.setImageResource(R.drawable.beautycameraplus_square);
            rectangleButton.setImageResource(R.drawable.beautycameraplus_rectangle);
            galleryButton.setImageResource(R.drawable.beautycameraplus_gallery);
            filterButton.setImageResource(R.drawable.beautycameraplus_radom_filter);
            timerButton.setImageResource(R.drawable.beautycameraplus_timer);
            new GPUImageFilterTools().loadFilter(filterIndex, getApplicationContext(), new FilterSelectedListener(Act_Camera.this));
            textGPU.setVisibility(View.VISIBLE);
            textGPU.setText(filterName[filterIndex]);
            textGPU.setTextSize(30);
            textGPU.postDelayed(new ClearFilterLabel(), 5 * 1000);
        }

        public class ClearFilterLabel implements Runnable {
            public void run() {
                textGPU.setVisibility(View.INVISIBLE);
            }
        }
    }
    // A thumbnail of the filter bar makes its look the current one and applies it as the filter
    // button does.
    public class FilterThumbClick implements View.OnClickListener {
        /**
         * Position of this thumbnail in filterName, copied into filterIndex on click.
         */
        public final int index;

        public FilterThumbClick(int index) {
            this.index = index;
        }

        public void onClick(View v) {
            filterIndex = index;
            new FilterClick().onClick(v);
        }
    }
    // Counts down one step per second: each call shows the number and starts a one-second fade
    // whose CountdownListener calls back with one less, until 0 clears the text. Example from 3:
    // "3", "2", "1", then empty, which lines up with captureRunnable posted 3000 ms later. Passing
    // 0 clears the text with no animation.
    public final void showCountdown(TextView text, final int currentCount) {

        animatedText = text;

        if (currentCount == 0) {
            text.setText("");
            return;
        }

        text.setText(String.valueOf(currentCount));

        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(1000);
        // Stored so onPause can save the number still on screen.
        countdown = currentCount;
        fadeAnimation.setAnimationListener(new CountdownListener(countdown));
        animatedText.startAnimation(fadeAnimation);
    }
    // Posted from onCreate to hide the first filter label after 5 s.
    public class ClearCountText implements Runnable {
        public void run() {
            textGPU.setVisibility(View.INVISIBLE);
        }
    }
    public class CountdownListener implements Animation.AnimationListener {

        /**
         * Count fixed when this fade was started; the next step shows one less.
         */
        public final int targetSeconds;

        public CountdownListener(int seconds) {
            targetSeconds = seconds;
        }

        public void onAnimationEnd(Animation anim) {
            showCountdown(animatedText, targetSeconds - 1);
        }

        public void onAnimationRepeat(Animation anim) {
        }

        public void onAnimationStart(Animation anim) {
        }
    }
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }

        /**
         * Stores the latest reading in the static orientation field for saveAndPreview.
         */
        public void onOrientationChanged(int degrees) {
            Act_Camera.orientation = degrees;
        }
    }
    // Opens Act_Filters with the picked file under the "imagePath" extra; onImagePicked runs it on
    // the UI thread.
    public class OpenFiltersRunnable implements Runnable {

        public final String imagePath;

        public OpenFiltersRunnable(String imagePath) {

            this.imagePath = imagePath;
        }

        @Override
        public void run() {

            Intent intent = new Intent(context, Act_Filters.class);
            intent.putExtra("imagePath", imagePath);

            startActivity(intent);
            System.gc();

        }
    }
    // With the filter bar open, Back closes it and restores the main controls as
    // CloseFilterBarClick does. Otherwise it cancels any pending capture and countdown text,
    // re-enables the buttons and finishes the screen.
    @Override
    public void onBackPressed() {
        if (filterBar.getVisibility() == View.VISIBLE) {
            mainTopLayout.setVisibility(View.VISIBLE);
            mainBottomLayout.setVisibility(View.VISIBLE);
            dummyView.setVisibility(View.VISIBLE);
            filterBar.setVisibility(View.INVISIBLE);
            captureButton.setEnabled(true);
        } else {
            squareButton.setImageResource(R.drawable.beautycameraplus_square);
            rectangleButton.setImageResource(R.drawable.beautycameraplus_rectangle);
            galleryButton.setImageResource(R.drawable.beautycameraplus_gallery);
            filterButton.setImageResource(R.drawable.beautycameraplus_radom_filter);
            timerButton.setImageResource(R.drawable.beautycameraplus_timer);
            if (countdownActive) {
                handler.removeCallbacks(captureRunnable);
                // Also clears any pending message with code 0 from the same handler.
                handler.removeMessages(0);
                animatedText.setAnimation(null);
                animatedText.setText("");
                textCountDown.setText("");
                textCountDown.setText(String.valueOf(0));
                showCountdown(textCountDown, 0);
            }
            enableButtons();
            finish();
        }
    }
    // Ignores presses within 2.5 s of the last accepted switch, then releases the current camera,
    // moves to the next index modulo the camera count and opens it. With two cameras the index
    // alternates 0, 1, 0.
    private class SwitchCameraClick implements View.OnClickListener {
        public void onClick(View arg0) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastSwitchTime < 2500) {
                return;
            }
            lastSwitchTime = SystemClock.elapsedRealtime();
            cameraHolder.releaseCamera();
            cameraHolder.cameraIndex = (cameraHolder.cameraIndex + 1) % cameraHelper.cameraSupport.getNumberOfCameras();
            // The facing value written here is what onResume maps back to an index: 0 becomes
            // index 1, anything else index 0.
            if (cameraHolder.cameraIndex == 1) {
                cameraFacing = 0;
            } else {
                cameraFacing = 1;
            }
            cameraHolder.openCamera(cameraHolder.cameraIndex);
        }
    }
    // Disables the controls, hides the timer row, starts the visible countdown and posts
    // captureRunnable after countdownSeconds * 1000 ms on a new handler. That handler is the one
    // onPause and onBackPressed later cancel.
    private class CaptureClick implements View.OnClickListener {
        public void onClick(View arg0) {
            countdownActive = true;
            filterButton.setImageResource(R.drawable.beautycameraplus_radom_filter);
            galleryButton.setImageResource(R.drawable.beautycameraplus_gallery);
            rectangleButton.setImageResource(R.drawable.beautycameraplus_rectangle);
            squareButton.setImageResource(R.drawable.beautycameraplus_square);
            timerButton.setImageResource(R.drawable.beautycameraplus_timer);
            disableButtons();
            timerLin.setVisibility(View.GONE);
            galleryButton.setEnabled(false);
            showCountdown(textCountDown, countdownSeconds);
            handler = new Handler();
            handler.postDelayed(captureRunnable, countdownSeconds * 1000);
        }
    }
    // Hides the filter bar and restores the main controls and capture button hidden by
    // OpenFilterBarClick.
    private class CloseFilterBarClick implements View.OnClickListener {
        public void onClick(View view) {
            filterBar.setVisibility(View.INVISIBLE);
            mainTopLayout.setVisibility(View.VISIBLE);
            mainBottomLayout.setVisibility(View.VISIBLE);
            dummyView.setVisibility(View.VISIBLE);
            captureButton.setEnabled(true);
        }
    }
    // Wired to editButton: hides the main controls and the timer row, shows the filter thumbnail
    // bar and disables capture until the bar is closed.
    private class OpenFilterBarClick implements View.OnClickListener {
        public void onClick(View arg0) {
            filterButton.setImageResource(R.drawable.beautycameraplus_radom_filter);
            galleryButton.setImageResource(R.drawable.beautycameraplus_gallery);
            rectangleButton.setImageResource(R.drawable.beautycameraplus_rectangle);
            squareButton.setImageResource(R.drawable.beautycameraplus_square);
            timerButton.setImageResource(R.drawable.beautycameraplus_timer);
            mainTopLayout.setVisibility(View.GONE);
            mainBottomLayout.setVisibility(View.INVISIBLE);
            dummyView.setVisibility(View.GONE);
            timerLin.setVisibility(View.GONE);
            filterBar.setVisibility(View.VISIBLE);
            captureButton.setEnabled(false);
        }
    }
    // Builds a picker for request code 291 that reports to this activity and launches it; the
    // returned output path is kept in pickedPath for onActivityResult.
    private class GalleryClick implements View.OnClickListener {
        public void onClick(View arg0) {
            pickRequestCode = 291;
            picker = new ImagePicker(Act_Camera.this,
                    pickRequestCode, true);
            picker.listener = Act_Camera.this;
            picker.autoProcess = true;
            try {
                pickedPath = picker.choose();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void disableButtons() {
        enabling(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautycameraplus_newone);
        context = Act_Camera.this;
        if (!hasPermission(AppPermissions[0])) {
            ActivityCompat.requestPermissions(
                    Act_Camera.this,
                    new String[]{android.Manifest.permission.CAMERA},
                    111);
        }
        timerButton = (ImageButton) findViewById(R.id.ibTimer);
        editButton = (ImageButton) findViewById(R.id.ibEdit);
        switchCameraButton = (ImageButton) findViewById(R.id.ibSwitchCamera);
        captureButton = (ImageButton) findViewById(R.id.ibCapture);
        filterButton = (ImageButton) findViewById(R.id.ibFilter);
        LinearLayout topHScroll = (LinearLayout) findViewById(R.id.hscLinGPU);
        filterBar = (LinearLayout) findViewById(R.id.linHSCFilter);
        downArrowButton = (ImageButton) findViewById(R.id.inDownArrow);
        squareButton = (ImageButton) findViewById(R.id.ibPhotoSquare);
        rectangleButton = (ImageButton) findViewById(R.id.ibPhotoRectangle);
        galleryButton = (ImageButton) findViewById(R.id.ibGallery);
        glView = (GLSurfaceView) findViewById(R.id.cameraGLSurfaceView1);
        camLay = (RelativeLayout) findViewById(R.id.relativeCamera);
        textGPU = (TextView) findViewById(R.id.txtCameraGPU);
        textCountDown = (TextView) findViewById(R.id.txtCameraCountDown);
        topHolder = findViewById(R.id.mView1);
        bottomHolder = findViewById(R.id.mView2);
        backView = findViewById(R.id.mViewBack);
        timerSeekBar = (SeekBar) findViewById(R.id.seekBarCameraTime);
        timerLin = (LinearLayout) findViewById(R.id.linSeekBarTime);
        mainTopLayout = (LinearLayout) findViewById(R.id.linCameraUpper);
        mainBottomLayout = (LinearLayout) findViewById(R.id.linCameraDown);
        dummyView = (ImageView) findViewById(R.id.ivDummyView);
        cameraHelper = new CameraHelper(this);
        cameraHolder = new CameraHolder();
        gpuCamera = new GPUImage(this.context);
        gpuCamera.setGLSurfaceView(glView);
        orientationListener = new OrientationListener(this, SensorManager.SENSOR_DELAY_NORMAL);
        orientationListener.enable();

        // Switching is only offered when both a front and a back camera exist.
        if (!cameraHelper.cameraSupport.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)
                || !cameraHelper.cameraSupport.hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK)) {
            switchCameraButton.setVisibility(View.GONE);
        }

        {
            new GPUImageFilterTools().loadFilter(0, this.getApplicationContext(),
                    new FilterSelectedListener(this));
            textGPU.setVisibility(View.VISIBLE);
            textGPU.setText(filterName[0]);
            textGPU.setTextSize(30);
            textGPU.postDelayed(new ClearCountText(), 5 * 1000);
            backView.postDelayed(new HideTopRunnable(), 1000);

            timerButton.setOnClickListener(new TimerClick());
            filterButton.setOnClickListener(new FilterClick());
            // The square button leads to full frame and the rectangle button to square; each mode
            // hides its own button and shows the other.
            squareButton.setOnClickListener(new FullFrameClick());
            rectangleButton.setOnClickListener(new SquareClick());
            switchCameraButton.setOnClickListener(new SwitchCameraClick());
        }
        captureButton.setOnClickListener(new CaptureClick());
        downArrowButton.setOnClickListener(new CloseFilterBarClick());
        editButton.setOnClickListener(new OpenFilterBarClick());
        galleryButton.setOnClickListener(new GalleryClick());

        // One thumbnail per look in the filter bar, in the order of filterName.
        for (int i = 0; i < filterName.length; i++) {
            View item = getLayoutInflater().inflate(R.layout.beautycameraplus_filternew, null);
            ImageView thumb = (ImageView) item.findViewById(R.id.imgOverlay);
            thumb.setImageResource(getResources().getIdentifier("beautycameraplus_filter_thumb_" + i, "drawable", getPackageName()));
            thumb.setPadding(10, 10, 10, 10);
            thumb.setOnClickListener(new FilterThumbClick(i));
            TextView label = (TextView) item.findViewById(R.id.txtOverlay);
            label.setText(filterName[i]);
            label.setTextSize(8);
            label.setTextColor(Color.WHITE);
            topHScroll.addView(item);
        }

        // Passes through setFilter, which only replaces currentFilter when it is null or holds a
        // filter of another class.
        setFilter(GPUImageFilterTools.createFilter(this,
                GPUImageFilterTools.FilterType.WHITE_BALANCE));
        gpuCamera.requestRender();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (capturing || countdownActive) {
                Toast.makeText(this, "Capture photo in progress...", Toast.LENGTH_SHORT).show();
            } else {
                countdownActive = true;
                filterButton.setImageResource(R.drawable.beautycameraplus_radom_filter);
                galleryButton.setImageResource(R.drawable.beautycameraplus_gallery);
                rectangleButton.setImageResource(R.drawable.beautycameraplus_rectangle);
                squareButton.setImageResource(R.drawable.beautycameraplus_square);
                timerButton.setImageResource(R.drawable.beautycameraplus_timer);
                disableButtons();
                timerLin.setVisibility(View.GONE);
                galleryButton.setEnabled(false);
                showCountdown(textCountDown, countdownSeconds);
                handler = new Handler();
                handler.postDelayed(captureRunnable, countdownSeconds * 1000);

            }
            // Set on every volume-down press and cleared after 10 s. Presses in that window, or
            // while a capture started by the button is pending, show a toast instead of starting
            // another capture.
            capturing = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    capturing = false;
                }
            }, 10000);

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onPause() {
        // ensure the countdown is paused and restored on resume
        if (countdownActive) {
            handler.removeCallbacks(captureRunnable);
            handler.removeMessages(0);
            animatedText.clearAnimation();
            // Keeps the number on screen so onResume restarts the countdown from that count rather
            // than from the full timer.
            savedCountdown = countdown;
        }
        // Releasing here frees the camera while paused; onResume opens it again.
        cameraHolder.releaseCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The orientation listener enabled in onCreate stops with the screen.
        orientationListener.disable();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        switch (requestCode) {
            case 100: {

                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    Intent intent = new Intent(context, Act_Camera_Preview.class);
                    startActivity(intent);
                    finish();

                }
                return;
            }

            case 110: {

                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    saveAndPreview(snapshot);
                } else
                    finish();

            }
            return;

            case 111: {

                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                } else {

                    finish();
                    return;
                }

            }
            return;
        }
    }

    @Override
    public void onResume() {
        if (this.countdownSeconds <= 0) {
            enableButtons();
        } else {
            if (countdownActive) {
                disableButtons();
                textCountDown.setText(String.valueOf(savedCountdown));
                showCountdown(textCountDown, savedCountdown);
                handler.postDelayed(captureRunnable, savedCountdown
                        * 1000);
            } else {
                enableButtons();
            }
        }
        super.onResume();
        // reopen the camera that was in use before pausing
        if (cameraHelper.cameraSupport.getNumberOfCameras() != 2) {
            // Example: with one camera the index is always 0; with two, cameraFacing 0 gives index
            // 1.
            cameraHolder.cameraIndex = 0;
        } else if (cameraFacing == 0) {
            cameraHolder.cameraIndex = 1;
        } else {
            cameraHolder.cameraIndex = 0;
        }
        cameraHolder.openCamera(cameraHolder.cameraIndex);
    }

    // Below API 23 permissions are granted at install, so this returns true there; newer versions
    // ask ContextCompat.
    public final boolean hasPermission(String permission) {
        return !(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Writes the bitmap as a quality-100 JPEG to temp.jpg under the save directory, overwriting
    // any earlier one, and asks the media scanner to scan the directory. It then starts
    // Act_Camera_Preview with the file path, aspect mode, orientation and camera index, and
    // finishes. The directory string is joined to the file name without a separator, so it must
    // end with one.
    public final void saveAndPreview(Bitmap image) {

        FileOutputStream fos = null;
        String imagePath = null;
        String root = StoragePaths.saveDirectory;
        File myDir = new File(root);

        myDir.mkdirs();
        try {
            imagePath = root + "temp" + ".jpg";

            fos = new FileOutputStream(new File(imagePath));
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            try {

                // A null bitmap throws here; the exception is caught, and the stream is still
                // closed and the preview still started.
                image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } catch (NullPointerException e) {
            }

            bos.close();

            MediaScannerConnection.scanFile(context, new String[]{
                            root},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        } catch (IOException e) {
        }
        sharedFilter = currentFilter;
        Intent intent = new Intent(context, Act_Camera_Preview.class);
        intent.putExtra("file_cap", imagePath);
        intent.putExtra("flag", aspectMode);
        intent.putExtra("rotation", orientation);
        intent.putExtra("cameraId", cameraHolder.cameraIndex);
        startActivity(intent);
        finish();
    }

    // Sets the enabled state of the eight control buttons together.
    private void enabling(boolean statusHere) {
        switchCameraButton.setEnabled(statusHere);
        captureButton.setEnabled(statusHere);
        timerButton.setEnabled(statusHere);
        rectangleButton.setEnabled(statusHere);
        squareButton.setEnabled(statusHere);
        filterButton.setEnabled(statusHere);
        editButton.setEnabled(statusHere);
        galleryButton.setEnabled(statusHere);
    }

    // Replaces the filter only when none is set yet, or the new one is non-null and of a different
    // class. A filter of the same class with other settings is ignored, and so is null once a
    // filter is set.
    public final void setFilter(GPUImageFilter filter) {
        if (currentFilter == null || (filter != null && !currentFilter.getClass().equals(filter.getClass()))) {
            currentFilter = filter;
            gpuCamera.setFilter(filter);
        }
    }

    // Keeps the widest size that passes a 4:3 test on integer quarters and thirds and is at most
    // 1280 wide. Example: 1920x1440, 1280x960 and 640x480 give 1280x960, since 1280/4 = 320 =
    // 960/3. With no match, the first listed size is used.
    public Camera.Size choosePictureSize(List<Camera.Size> sizes) {

        Camera.Size picSize = null;

        for (Camera.Size size : sizes) {

            boolean ratio = size.width / 4 == size.height / 3;
            boolean larger = (picSize == null) || (size.width > picSize.width);
            boolean smaller = size.width <= 1280;

            if (ratio && larger && smaller) {
                picSize = size;
            }
        }

        if (picSize == null) {
            picSize = sizes.get(0);
        }

        return picSize;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == RESULT_OK) &&
                ((requestCode == 291))) {

            // If the picker field is empty when the result arrives, a new picker is built with the
            // path returned by choose(), so submit can still resolve the result.
            if (picker == null) {

                picker = new ImagePicker(this,
                        pickRequestCode, true);

                picker.listener = Act_Camera.this;

                picker.outputPath = pickedPath;
            }

            progressDialog = new ProgressDialog(context,
                    android.R.style.Theme_Holo_Light_Dialog);

            progressDialog.setTitle("Photo Selection");
            progressDialog.setMessage("please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            picker.submit(requestCode, data);
        }
    }

    // Used by onResume and onBackPressed to give back control after a capture or countdown.
    public void enableButtons() {
        enabling(true);
    }
}
