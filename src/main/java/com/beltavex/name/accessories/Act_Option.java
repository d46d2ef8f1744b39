/*
 * Start menu that sends the user to the camera, to the photo picker for beauty or makeup editing,
 * or to saved creations. On Android 6 and later each action first calls checkPermissions; if
 * anything is missing, a system request is made and the tap does nothing. Camera, beauty and
 * makeup taps take the clicked lock, which a Runnable posted 1000 ms later clears. A pick runs
 * startPicker; onActivityResult passes the result to the ImagePicker, whose onImagePicked or
 * onError callbacks check the file and open CropActivity with its path, setting static flags that
 * record which editor was chosen.
 */
package com.beltavex.name.accessories;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beltavex.name.Crop.CropActivity;
import com.beltavex.name.My_Creation.MyCreationActivity;
import com.beltavex.name.selfie.Act_Camera;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import toolsappstudio.beautycameraplus.BeautyCameraPlus_StartActivity;
import toolsappstudio.beautycameraplus.R;

import unnamed.ImagePickListener;
import unnamed.ImagePicker;
import unnamed.PickedImage;
import unnamed.PickedImages;

public class Act_Option extends Activity implements ImagePickListener {
	public Context context;
	public ProgressDialog progressDialog;
	public ImagePicker imagePicker;
	/**
	 * Path of the last pick; ReportLoadFailure picks its message from it, and nothing clears it
	 * between picks.
	 */
	public String selectedPath;
    /**
     * Stored so onActivityResult can rebuild the picker with the same code.
     */
    public int requestCode;
    /**
     * Path returned by ImagePicker.choose; a rebuilt picker gets it back as outputPath.
     */
    public String mTempPhotoPath;
    /**
     * Static, like openedMakeup and imageSelected, so they outlive this activity; LaunchCrop sets
     * them.
     */
    public static boolean openedBeauty=false;
    /**
     * Debounce lock for camera, beauty and makeup taps, cleared by the Reset runnables 1000 ms
     * after a tap.
     */
    public boolean clicked = false;
    /**
     * Shared so showToast can cancel the previous toast before showing a new one.
     */
    public static Toast toast;
    public static boolean openedMakeup=false;
    public static boolean imageSelected = false;
    /**
     * Chooses which static flag LaunchCrop sets: true for makeup, false for beauty.
     */
    public boolean makeoverimage = false;
	
	
	public TextView txtSelectPhoto,txtBeautyCamera,txtMakeOver,txtMyCreation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.beautycameraplus_selectoption);
		context = this;

		 // All four labels spin forever at one full turn per 3500 ms and constant speed.
		 ObjectAnimator animation3 = ObjectAnimator.ofFloat(txtBeautyCamera = (TextView) findViewById(R.id.t_mainOptionCamera), "rotationY", 0.0f, 360.0f);
	        animation3.setDuration(3500);
	        animation3.setRepeatCount(ValueAnimator.INFINITE);
	        animation3.setInterpolator(new LinearInterpolator());
	        animation3.start();  
	        ObjectAnimator animation1 = ObjectAnimator.ofFloat(txtSelectPhoto = (TextView) findViewById(R.id.t_mainOptionBeautys), "rotationX", 0.0f, 360.0f);
	        animation1.setDuration(3500);
	        animation1.setRepeatCount(ValueAnimator.INFINITE);
	        animation1.setInterpolator(new LinearInterpolator());
	        animation1.start();
	        ObjectAnimator animation = ObjectAnimator.ofFloat(txtMakeOver = (TextView) findViewById(R.id.t_mainOPtionMakeup), "rotationY", 0.0f, 360.0f);
	        animation.setDuration(3500);
	        animation.setRepeatCount(ValueAnimator.INFINITE);
	        animation.setInterpolator(new LinearInterpolator());
	        animation.start();

	        ObjectAnimator animation2 = ObjectAnimator.ofFloat(txtMyCreation = (TextView) findViewById(R.id.t_linMyCreation), "rotationX", 0.0f, 360.0f);
	        animation2.setDuration(3500);
	        animation2.setRepeatCount(ValueAnimator.INFINITE);
	        animation2.setInterpolator(new LinearInterpolator());
	        animation2.start();
		
	}
		
	/**
	 * If checkPermissions returns false it has already requested permissions, so this tap is
	 * dropped and the user taps again. Example: a tap at 0 ms sets clicked, a tap at 500 ms is
	 * ignored, and clicked clears at 1000 ms.
	 */
	public void BeautyCamera(View view) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			
			if(checkPermissions()){
				makeoverimage= false;
				if (!this.clicked) {
					this.clicked = true;
					view.postDelayed(new Act_Option.ResetCameraLock(), 1000L);
					Intent cameraIntent = new Intent(this.context, Act_Camera.class);
					this.startActivity(cameraIntent);
				}
			}
			
		}else{
			
			makeoverimage= false;
			if (!this.clicked) {
					this.clicked = true;
					view.postDelayed(new Act_Option.ResetCameraLock(), 1000L);
					Intent cameraIntent = new Intent(this.context, Act_Camera.class);
					this.startActivity(cameraIntent);
				}
			
		}
		
	
	}
	
	/**
	 * Same guard as BeautyCamera, but opens the picker with makeoverimage false, so the crop is
	 * treated as beauty.
	 */
	public void Beauty(View view) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if(checkPermissions()){
			makeoverimage=  false;
			if (!this.clicked) {
				this.clicked = true;
				view.postDelayed(new Act_Option.ResetBeautyLock(), 1000L);
				this.startPicker();
			}
		}
			
		}else{
			
			makeoverimage=  false;
			if (!this.clicked) {
				this.clicked = true;
				view.postDelayed(new Act_Option.ResetBeautyLock(), 1000L);
				this.startPicker();
			}
		}
		
	}
	/**
	 * As Beauty, with makeoverimage true, so LaunchCrop marks the makeup flow.
	 */
	public void Makeup(View view) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if(checkPermissions()){
			makeoverimage=  true;
			if (!this.clicked) {
				this.clicked = true;
				view.postDelayed(new Act_Option.ResetMakeupLock(), 1000L);
				
				this.startPicker();
			}
		}
			
		}else{
			makeoverimage=  true;
			if (!this.clicked) {
				this.clicked = true;
				
				view.postDelayed(new Act_Option.ResetMakeupLock(), 1000L);
				
				this.startPicker();
			}
		}
		
	}
	
	 /**
	  * Unlike the other actions, it takes no clicked lock.
	  */
	 public void Creation(View view) {
		 
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			 if(this.checkPermissions()){
				        Intent creationIntent = new Intent(this, MyCreationActivity.class);
				        this.startActivity(creationIntent);
				}
			 
		 }else{
			        Intent creationIntent = new Intent(this, MyCreationActivity.class);
			        this.startActivity(creationIntent);
		 }
			
		}
	
    /**
     * Any exception from choose is printed, and the picker is simply not shown.
     */
    public final void startPicker() {
		// 291 is the request code for picking a photo
		requestCode = 291;
			imagePicker = new ImagePicker(this,requestCode, true);
			imagePicker.listener = this;
			imagePicker.autoProcess = true;
			try {
				mTempPhotoPath = imagePicker.choose();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Cancelled picks and other request codes are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				
				case 291:
                // imagePicker is null when this instance never ran startPicker; the rebuilt picker
                // gets the stored code and path.
                if(imagePicker == null) {
					imagePicker = new ImagePicker(this, this.requestCode, true);
					imagePicker.listener = this;
					imagePicker.outputPath = mTempPhotoPath;
				}
				// The dialog cannot be cancelled by the user; onImagePicked or ReportLoadFailure
				// dismisses it.
				progressDialog = new ProgressDialog(context, android.R.style.Theme_Holo_Light_Dialog);
				progressDialog.setTitle("Photo Selection");
				progressDialog.setMessage("Please wait...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
				imagePicker.submit(requestCode, imageReturnedIntent);
				break;

			}
		}
	}
	
    /**
     * Any exception is swallowed, including a NullPointerException when no dialog was ever shown.
     */
    public static void dismissProgress(Act_Option act_Option) {
		try {
			act_Option.progressDialog.dismiss();
		} catch (Exception e) {
		}
    }
    
    /**
     * Both branches open CropActivity with the same path. They differ only in the static flag they
     * set; the other flag is cleared, so only the screen of the last pick follows the crop.
     */
    public class LaunchCrop implements Runnable {
    	public final String path;
    	public LaunchCrop(String path) {
    		this.path = path;
    	}
		@Override
		public void run() {
			imageSelected = true;
            if (makeoverimage) {
            	openedMakeup = true;
            	openedBeauty = false;
				Intent cropIntent = new Intent(context,CropActivity.class);
				cropIntent.putExtra("imagePath", path);
				startActivity(cropIntent);
			} else {

				openedBeauty = true;
				openedMakeup = false;
				Intent cropIntent = new Intent(context,CropActivity.class);
				cropIntent.putExtra("imagePath", path);
				startActivity(cropIntent);
			}
		}
    	
    }
    
    public class ShowFormatErrorNull implements Runnable {
		@Override
		public void run() {
			showToast(Act_Option.this,"Image format not supported..");
		}
    	
    }
    
public class ShowFormatErrorGif implements Runnable {
    	
		@Override
		public void run() {
			showToast(Act_Option.this,"Image format not supported..");
		}
    }
    
    /**
     * Cancelling first shows only the latest message instead of queuing them.
     */
    public static void showToast(Act_Option act_Option,
			String string) {
    	
    	if (toast!=null)
    		toast.cancel();
		toast = Toast.makeText(act_Option.getApplicationContext(), string, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * onError does not update selectedPath, so the message depends on whether any earlier pick
	 * succeeded.
	 */
	public class ReportLoadFailure implements Runnable {
    	@Override
		public void run() {
    		dismissProgress(Act_Option.this);
    		if(Act_Option.this.selectedPath == null)
    			showToast(Act_Option.this,"Please select the image");
    		else
    		showToast(Act_Option.this,"Image not supported");
    		
    		
		}
    	
    }

	@Override
	public void onImagePicked(PickedImage param) {
		// Dismissed before the checks, so every branch below ends without a progress dialog.
		dismissProgress(this);
		String mSelectedImageFile = param.filePath;
		selectedPath = mSelectedImageFile;
		if(selectedPath==null){
			runOnUiThread(new ShowFormatErrorNull());
		}else{
		
		// GIFs are refused by extension only, in all upper or all lower case; a mixed case such as
		// .Gif passes.
		boolean gifImage = mSelectedImageFile.endsWith(".GIF") || mSelectedImageFile.endsWith(".gif");
		if(gifImage){
			
			runOnUiThread(new ShowFormatErrorGif());
			}
			else {
		// read only the image bounds to check that the file is a decodable image
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (FileInputStream in = new FileInputStream(mSelectedImageFile)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		 // If the file cannot be opened, decodeStream never runs and outWidth/outHeight keep their
		 // default 0, so no crop starts and no message is shown.
		 int imageHeight = options.outHeight;
		 int imageWidth = options.outWidth;
		 if (imageWidth != 0 && imageHeight != 0) {
		// runOnUiThread runs this at once when already on the UI thread and posts it otherwise.
		runOnUiThread(new LaunchCrop(mSelectedImageFile));
		 }
			}
		}
		
		
	}

	@Override
	public void onError(String param) {
		runOnUiThread(new ReportLoadFailure());
	}

	@Override
	public void onImagesPicked(PickedImages param) {
		
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; the start screen then opens as a new
		// activity.
		super.onBackPressed();
		Intent startIntent = new Intent(this, BeautyCameraPlus_StartActivity.class);
		startActivity(startIntent);
	
	}

	public class ResetCameraLock implements Runnable {

		@Override
		public void run() {
			Act_Option.this.clicked = false;
		}
	
	}

	
	public class ResetBeautyLock implements Runnable {

		@Override
		public void run() {
			Act_Option.this.clicked = false;
		}

	}
	public class ResetMakeupLock implements Runnable {

		@Override
		public void run() {
			Act_Option.this.clicked = false;
		}

	}
    
	/**
	 * Returns true only when write, read and camera are all granted; otherwise it requests just
	 * the missing ones with code 555 and returns false.
	 */
	public final boolean checkPermissions() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
		
		
		int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		

		List<String> listPermissionsNeeded = new ArrayList<>();
		if (writePermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (readPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CAMERA);
		}
		
		if (listPermissionsNeeded.isEmpty()) {
			return true;
		}
		ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 555);
		return false;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first requested permission decides: if read is granted and camera denied, no
		// dialog appears.
		if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			final Dialog permissionDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			// It must be requested before setContentView, or the call throws.
			permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			permissionDialog.setContentView(R.layout.beautycameraplus_dialog_permission);
			permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			permissionDialog.setCanceledOnTouchOutside(false);
			((Button) permissionDialog.findViewById(R.id.btnDone)).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							permissionDialog.dismiss();
							Intent intent = new Intent();
							// Opens this app's page in system settings, where the user can grant
							// permissions.
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.setData(Uri.fromParts("package", Act_Option.this.getPackageName(), null));
							Act_Option.this.startActivity(intent);
							Toast.makeText(Act_Option.this.getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
						}
					}
			);
			((Button) permissionDialog.findViewById(R.id.btnLater)).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							permissionDialog.dismiss();
						}
					}
			);
			permissionDialog.show();
		}
	}
}
