package com.beltavex.name.selfie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavex.name.accessories.Act_Beauty;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import toolsappstudio.beautycameraplus.R;

import unnamed.BitmapLoader;
import unnamed.ImagePickListener;
import unnamed.ImagePicker;
import unnamed.MediaScanner;
import unnamed.PickedImage;
import unnamed.PickedImages;
import unnamed.StoragePaths;

/**
 * Preview screen shown after a capture. With a "file_cap" extra it orients, crops, flips and
 * filters that photo; without one it starts an ImagePicker under request code 291 and hands the
 * chosen image to Act_Beauty.
 */
public class Act_Camera_Preview extends Activity implements
		View.OnClickListener, ImagePickListener {

	public static boolean toastShown = false; // global static variable
	public static boolean editorOpened = false; // global static variable. to
													// identify if
													// image-editing process
													// opened or not
	public LinearLayout deleteLayout, rotateLayout, editLayout, bottomLayout;
	public ImageView previewImage;

	public Intent launchIntent;

	public Bitmap previewBitmap, orientedBitmap = null;

	public int requestCode;
	public ImagePicker picker;
	public String pickedPath;
	public Context activityContext;
	public DisplayMetrics metrics;
	public int sdkVersion;

	public boolean clickLocked = false;

	// output image for editing (rotation, flipped to photo editor)
	public Bitmap finalBitmap = null;
	public Bitmap flippedBitmap = null; // flippedBitmap image

	public ProgressDialog pd;

	// params from the launching intent
	public int cameraId = 0;
	public Bitmap croppedBitmap = null;
	public String sessionId = UUID.randomUUID().toString();
	public Bitmap originalBitmap = null;
	public String selectedImagePath;

	public enum FlipMode {
		no_flip, HORIZONTAL
	}

	public int rotation = 0;

	public int aspectMode = 0;// preview formatting: 0-full,1-square
	public String imgcapturePath = null;

	public String photoTempPath = null;

	// for showing last toast
	public static Toast lastToast;

	// method to show last toast
	public static void showToast(Act_Camera_Preview preview, String content) {
		// Cancelling the previous toast keeps rapid messages from queuing behind each other.
		if (lastToast != null) {
			lastToast.cancel();
		}
		lastToast = Toast.makeText(preview.getApplicationContext(), content, Toast.LENGTH_SHORT);
		lastToast.show();
	}

	// delete file or directory recursively
	public void deleteRecursive(File f) {
		// Set here because deleteMediaEntry passes it to the scanner.
		sdkVersion = Build.VERSION.SDK_INT;
		if (f.isDirectory())
			for (File child : f.listFiles()) {
				// Children go first because File.delete fails on a directory that is not empty.
				deleteRecursive(child);
				deleteMediaEntry(child.getPath());
			}
		f.delete();

		deleteMediaEntry(f.getPath());

		MediaScannerConnection.scanFile(getApplicationContext(),
				new String[]{f.getPath()},
				null,
				new DeleteScanListener());
	}

	/**
	 * Removes the MediaStore row whose DATA column equals the path. Only the first match is
	 * deleted. Without a row, the file is deleted directly and the scanner is told of the removal.
	 */
	public final void deleteMediaEntry(String filePath) {
		String where = MediaStore.Images.Media.DATA + " = ?";

		String[] projection = {MediaStore.Images.Media._ID};

		String[] selectionArgs = {filePath};

		Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = getContentResolver();

		Cursor c = cr.query(imagesUri, projection, where, selectionArgs, null);

		if (c.moveToFirst()) {
			long id = c.getLong(c
					.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

			Uri deleteUri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

			cr.delete(deleteUri, null, null);

		} else {
			new File(filePath).delete();
			MediaScanner mm = new MediaScanner();
			mm.scanFile(getApplicationContext(), filePath, sdkVersion);
		}
		c.close();
	}

	/**
	 * Discards the capture, the temp image and the whole app files directory, frees the bitmaps,
	 * and returns to Act_Camera. The return also happens when anything throws.
	 */
	public final void deleteFile() {
		try {
			// delete original raw image from directory
			if (imgcapturePath != null) {
				File dir = new File(imgcapturePath);
				deleteRecursive(dir);
			}

			// delete original temppath image from directory
			if (photoTempPath != null) {
				File dir = new File(photoTempPath);
				deleteRecursive(dir);
			}

			// delete all temp files in user storage.
			File dir = new File(activityContext.getFilesDir().getPath());
			deleteRecursive(dir);

			// recycle bitmaps to get space in memory
			recycleBitmap(originalBitmap); // recycle original bitmap
			recycleBitmap(orientedBitmap); // recycle bitmap
			recycleBitmap(flippedBitmap); // recycle bitmap
			recycleBitmap(finalBitmap); // recycle bitmap
			recycleBitmap(croppedBitmap); // recycle croppedBitmap
			Intent i = new Intent(Act_Camera_Preview.this, Act_Camera.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			// on any failure go straight back to the camera
			Intent i = new Intent(Act_Camera_Preview.this, Act_Camera.class);
			startActivity(i);
			finish();
		}

	}

	/**
	 * no_flip returns the same instance rather than a copy.
	 */
	public Bitmap flipBitmap(Bitmap image, FlipMode mode) {
		Matrix flip = new Matrix();
		switch (mode) {
			case no_flip :
				return image;

			case HORIZONTAL :
				flip.preScale(-1f, 1f);
				return Bitmap.createBitmap(image, 0, 0, image.getWidth(),
						image.getHeight(), flip, true);
			default :
				return image;
		}
	}


	/*
	 * Method to recycle bitmap
	 */
	public final void recycleBitmap(Bitmap bm) {
		// The working bitmap fields can refer to the same object. The isRecycled check makes
		// recycling it a second time a no-op.
		if (bm != null) {
			if (!bm.isRecycled()) {
				bm.recycle();
			}
		}
	}

	// Method to rotate bitmap from given degree
	public Bitmap rotateBitmap(Bitmap source, float degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap bmRotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
		return bmRotated;
	}

	/* Save photo to the image directory */
	public final void saveBitmap(Bitmap bm) {
		/* Get storage root path to save photo */
		String root = StoragePaths.imageDir;
		/* Make directory */
		File myDir = new File(root);
		myDir.mkdirs();
		/* File name will be -> 'unique_id'.jpg */
		String fname = sessionId + ".jpg";
		// The path is joined without a separator, so imageDir must end with one.
		File file = new File(root + fname);

		/* Try to save photo */
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(out);
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} catch (NullPointerException e) {
			}
			bos.close();
			/* Rescan media files */
			MediaScannerConnection.scanFile(Act_Camera_Preview.this,
					new String[]{root},
					null,
					new MediaScanCompletionListener());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}


		/* Release bitmap */
		recycleBitmap(originalBitmap); // recycle original bitmap
		recycleBitmap(orientedBitmap); // recycle bitmap
		recycleBitmap(flippedBitmap); // recycle bitmap
		recycleBitmap(finalBitmap); // recycle bitmap
		recycleBitmap(croppedBitmap); // recycle croppedBitmap

	}

	/* Orients, crops and flips the captured photo */
	public class BitmapProcessTask extends AsyncTask {

		public ProgressDialog progressDialog;

		@Override
		protected Bitmap doInBackground(Object... strings) {

			// rotate
			if (rotation > 315 || rotation <= 45) {
				// Every int rotation falls in exactly one of these four ranges, so orientedBitmap
				// is always set. Negative values fall in the first range, and so do values above
				// 360.
				if (cameraId == 1) {
					orientedBitmap = rotateBitmap(originalBitmap, 270);
				} else {
					orientedBitmap = rotateBitmap(originalBitmap, 90);
				}
			} else if (rotation > 45 && rotation <= 135) {
				orientedBitmap = rotateBitmap(originalBitmap, 180);
			} else if (rotation > 135 && rotation <= 225) {
				orientedBitmap = rotateBitmap(originalBitmap, 270);
			} else if (rotation > 225 && rotation <= 315) {
				orientedBitmap = rotateBitmap(originalBitmap, 0);
			}

			// set the density to 0
			orientedBitmap.setDensity(0);

			// Only aspect modes 0 and 1 assign croppedBitmap, which the flip step below reads.
			if (aspectMode == 1) { // square
				// crop
				if (orientedBitmap.getWidth() > orientedBitmap.getHeight()) {
					// Centre square crop of side min(w, h). For 1600x1200 the offset is x = 200
					// and the size is 1200x1200. Equal sides go to the else branch with offset 0.
					croppedBitmap = Bitmap.createBitmap(
							orientedBitmap,
							(orientedBitmap.getWidth() - orientedBitmap
									.getHeight()) / 2,
							0,
							orientedBitmap.getWidth()
									- (orientedBitmap.getWidth() - orientedBitmap
									.getHeight()),
							orientedBitmap.getHeight());
				} else {
					croppedBitmap = Bitmap.createBitmap(
							orientedBitmap,
							0,
							(orientedBitmap.getHeight() - orientedBitmap
									.getWidth()) / 2,
							orientedBitmap.getWidth(),
							orientedBitmap.getHeight()
									- (orientedBitmap.getHeight() - orientedBitmap
									.getWidth())

					);
				}
			} else if (aspectMode == 0) { // full
				croppedBitmap = Bitmap.createBitmap(orientedBitmap, 0, 0, orientedBitmap.getWidth(),
						orientedBitmap.getHeight());
			}

			// flip
			if (cameraId == 1) {
				flippedBitmap = flipBitmap(croppedBitmap,
						FlipMode.HORIZONTAL);
			} else {
				flippedBitmap = flipBitmap(croppedBitmap,
						FlipMode.no_flip);
			}

			finalBitmap = flippedBitmap;
			// Here finalBitmap is the same object as flippedBitmap, and without a flip it is also
			// croppedBitmap. The recycle below therefore leaves those fields pointing at a
			// recycled bitmap.
			try {
				// copy the pixels through a memory-mapped temp file so the
				// original bitmap can be recycled before the copy is created
				Bitmap b = finalBitmap;
				String root = StoragePaths.tempDir;
				File parent = new File(root);
				if (!parent.exists()) {
					parent.mkdirs();
				}
				File directory = new File(StoragePaths.tempDir + "temp.tmp");

				RandomAccessFile accessFile;
				accessFile = new RandomAccessFile(directory, "rw");
				int bitmapWidth = b.getWidth(), bitmapHeight = b.getHeight();
				Bitmap.Config bConfig = b.getConfig();
				FileChannel fc = accessFile.getChannel();
				MappedByteBuffer mapBuf = fc.map(FileChannel.MapMode.READ_WRITE, 0,
						(b.getRowBytes() * bitmapHeight));
				b.copyPixelsToBuffer(mapBuf);
				b.recycle();
				System.gc(); // to take memory to a low level
				b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bConfig);
				// copyPixelsToBuffer moved the position to the end. Without the rewind,
				// copyPixelsFromBuffer would read past the data.
				mapBuf.position(0);
				b.copyPixelsFromBuffer(mapBuf);
				finalBitmap = b;
				fc.close();
				accessFile.close();
				// The fixed name temp.tmp is reused by every run, so the file is removed once the
				// copy is back in memory.
				directory.delete();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return finalBitmap;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Act_Camera_Preview.this);
			progressDialog.setMessage("Please wait..");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Object o) {
			GPUImage ph = new GPUImage(Act_Camera_Preview.this);
			ph.setImage((Bitmap) o);
			ph.setFilter(Act_Camera.sharedFilter); // the filter active at capture time
			previewBitmap = ph.getBitmapWithFilterApplied((Bitmap) o);
			previewImage.setImageBitmap(previewBitmap);
			saveBitmap(previewBitmap); // save bitmap to the image dir
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 291 is the request code the picker is created with in onCreate. It is rebuilt
			// here if the field is null.
			if (requestCode == 291) {
				if (picker == null) {
					picker = new ImagePicker(this, this.requestCode, true);
					picker.listener = Act_Camera_Preview.this;
					picker.outputPath = pickedPath;
				}
				pd = new ProgressDialog(activityContext);
				pd.setTitle("Downloading file");
				pd.setMessage("please wait.");
				pd.setCanceledOnTouchOutside(false);
				pd.setIndeterminate(false);
				pd.setCancelable(false);
				pd.show();
				picker.submit(requestCode, data);
			}
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			// Cancelling any request other than 3 returns to the camera.
			if (requestCode != 3) {
				Intent i = new Intent(Act_Camera_Preview.this, Act_Camera.class);
				startActivity(i);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first. deleteFile then still cleans up and starts
		// Act_Camera.
		super.onBackPressed();
		deleteFile();
	}


	@Override
	public void onImagePicked(PickedImage result) {
		// Dismissing pd is guarded because pd is set only in onActivityResult.
		try{
			pd.dismiss();
		}catch (Exception e) {}
		this.selectedImagePath = result.filePath;
		if(this.selectedImagePath == null){
			// The UI work in this callback goes through runOnUiThread.
			runOnUiThread(new NullImageNotifier());
      }else{
			// Only the exact suffixes ".gif" and ".GIF" are rejected. Other casings pass on to the
			// bounds check.
			if(this.selectedImagePath.endsWith(".GIF") || this.selectedImagePath.endsWith(".gif")){
				runOnUiThread(new GifNotifier());
			}else{
				// Get image properties
				BitmapFactory.Options opt = new BitmapFactory.Options();
				/*
				 * If set to true, the decoder will return null
				 * (no bitmap), but the out... fields will be
				 * updated
				 */
				opt.inJustDecodeBounds = true;
				// get images properties
				try (FileInputStream in = new FileInputStream(selectedImagePath)) {
					BitmapFactory.decodeStream(in,null, opt);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If image properties not found,
				// It means it's not image, gifs etc.
				int imageHeight = opt.outHeight;
				int imageWidth = opt.outWidth;
				boolean validImage = true;
				if (imageHeight == 0 || imageWidth == 0){
					validImage = false;
				}
				// A file with zero width or height is dropped with no message and no editor
				// launch.
				if(validImage){
					runOnUiThread(new EditorLaunchRunnable(selectedImagePath));
				}
			}
		}
	}

	@Override
	public void onError(String error) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgress(Act_Camera_Preview.this);
				if (selectedImagePath == null) {
					showToast(Act_Camera_Preview.this, "Please select the image");
				} else {
					showToast(Act_Camera_Preview.this, "Image not supported");
				}
			}
		});
	}

	@Override
	public void onImagesPicked(PickedImages event) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linCameraEdit :
				// The Edit and Delete buttons share one lock, cleared after 2000 ms, so a double
				// tap cannot launch twice.
				if (!clickLocked) {
					clickLocked = true;
					v.postDelayed(
							new EditClickResetRunnable(), 2000);
					try {
						// delete all temp files in user storage.
						File dir = new File(activityContext.getFilesDir()
								.getPath());
						deleteRecursive(dir);

						if (imgcapturePath != null) {
							dir = new File(imgcapturePath);
							deleteRecursive(dir);
						}
						if (photoTempPath != null) {
							File dir1 = new File(photoTempPath);
							deleteRecursive(dir1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The saved session image is not deleted above because it is passed on to the
					// editor.
					editorOpened = true;
					String imgFilePath = StoragePaths.imageDir + sessionId + ".jpg";
					Intent i = new Intent(Act_Camera_Preview.this, Act_Beauty.class);
					i.putExtra("imagePath", imgFilePath);
					startActivity(i);
					System.gc(); // to take memory to a low level
				}
				break;
			case R.id.linCameraDelete :
				if(!clickLocked){
					clickLocked = true;
					v.postDelayed(new DeleteClickResetRunnable(), 2000);
					deleteFile();
				}
				break;
			case R.id.linCameraRotate :
				// The Rotate button is not locked. Each tap turns the filtered preview 90 degrees
				// and resaves it over the session file.
				previewBitmap = rotateBitmap(previewBitmap, 90);
				previewImage.setImageBitmap(previewBitmap);
				saveBitmap(previewBitmap); // save bitmap to the image dir
				// delete original tempPath image from directory
				if (photoTempPath != null) {
					File dir = new File(photoTempPath);
					deleteRecursive(dir);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beautycameraplus_shown);

		activityContext = this;
		// get screen size
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		BitmapLoader imageLoader = new BitmapLoader();

		deleteLayout = (LinearLayout) findViewById(R.id.linCameraDelete);
		rotateLayout = (LinearLayout) findViewById(R.id.linCameraRotate);
		editLayout = (LinearLayout) findViewById(R.id.linCameraEdit);


		ImageView deleteImage = (ImageView) findViewById(R.id.imgCameraDelete);
		ImageView rotateImage = (ImageView) findViewById(R.id.imgCameraRotate);
		ImageView editImage = (ImageView) findViewById(R.id.imgCameraEdit);
		TextView deleteTxt = (TextView) findViewById(R.id.txtCameraDelete);
		TextView rotateTxt = (TextView) findViewById(R.id.txtCameraRotate);
		TextView editTxt = (TextView) findViewById(R.id.txtCameraEdit);

		deleteLayout.setOnClickListener(this);
		rotateLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);

		previewImage = (ImageView) findViewById(R.id.imgCameraPreview);
		bottomLayout = (LinearLayout) findViewById(R.id.linCameraBottom);

		// Get intent data
		launchIntent = getIntent();

		// An extra is copied only when it is non-zero. A zero keeps the field default, which is
		// also 0, so the result is the same.
		int captureMode = launchIntent.getIntExtra("flag", 0);
		if (captureMode != 0) {
			aspectMode = launchIntent.getIntExtra("flag", 0);
		}
		int rotIntent = launchIntent.getIntExtra("rotation", 0);
		if (rotIntent != 0) {
			rotation = launchIntent.getIntExtra("rotation", 0);
		}
		int camId = launchIntent.getIntExtra("cameraId", 0);
		if (camId != 0) {
			cameraId = launchIntent.getIntExtra("cameraId", 0);
		}
		String pic = launchIntent.getStringExtra("file_cap");
		if (pic != null) {
			imgcapturePath = launchIntent.getStringExtra("file_cap");
		}

		if (imgcapturePath != null) {
			bottomLayout.setVisibility(View.VISIBLE);
			originalBitmap = imageLoader.load(imgcapturePath,
					metrics.widthPixels); // bounds
			// Processing runs off the UI thread with a non-cancelable dialog shown meanwhile.
			new BitmapProcessTask().execute();
		} else {
				requestCode = 291;
				// Creates an instance of the picker class
				picker = new ImagePicker(this, requestCode, true);
				picker.listener = Act_Camera_Preview.this;
				// autoProcess is set before choose. Exceptions from choose are only logged,
				// leaving pickedPath null.
				picker.autoProcess = true;

				try{
				pickedPath = picker.choose();
				}catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}


	}

	public class GifNotifier implements Runnable {
		@Override
		public void run() {
			showToast(Act_Camera_Preview.this,
					"Image format not supported..");
		}
	}

	public static void dismissProgress(Act_Camera_Preview preview) {
		try {
			preview.pd.dismiss();
		} catch (Exception e) {
		}
	}

	public class NullImageNotifier implements Runnable{
		@Override
		public void run() {
			showToast(Act_Camera_Preview.this,
					"Image format not supported..");
		}
	}

	public class EditorLaunchRunnable implements Runnable {
		public final String imagePath;
		public EditorLaunchRunnable(String path){
			this.imagePath = path;
		}

		@Override
		public void run() {
			// finish() follows the launch, so back from the editor does not return to this screen.
			editorOpened = true;
			Intent i = new Intent(activityContext, Act_Beauty.class);
			i.putExtra("imagePath", imagePath);

			startActivity(i);
			finish();
			System.gc(); // to take memory to a low level
		}
	}

	public class EditClickResetRunnable implements Runnable {
		@Override
		public void run() {
			clickLocked = false;
		}
	}

	public class DeleteClickResetRunnable implements Runnable{
		@Override
		public void run() {
			clickLocked = false;
		}
	}

	public class MediaScanCompletionListener
			implements
			MediaScannerConnection.OnScanCompletedListener {
		@Override
		public void onScanCompleted(String path, Uri uri) {
		}
	}

	public class DeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
		@Override
		public void onScanCompleted(String path, Uri uri) {
		}
	}
}
