/*
 * Runs the main beauty-editing screen. onCreate picks the image path, decodes the image against
 * the screen width, shows it and starts FaceDetectTask. That task copies the landmark model into
 * app storage if it is absent, then runs detection off the UI thread and fills the static
 * landmarkPoints, faceArray and faceBounds plus the per-instance part lists. Each tool button
 * launches an editing activity for result with the current image path, and a bitmap returned by
 * that activity replaces the one shown. Done passes the path to the filter screen. Back recycles
 * the bitmap, deletes the app root directory with its media entries and opens the option screen.
 */
package com.beltavex.name.accessories;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavex.name.Filter.FilterActivity;
import com.beltavex.name.selfie.Act_Camera_Preview;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import toolsappstudio.beautycameraplus.R;

import unnamed.BitmapLoader;
import unnamed.DefaultImagePaths;
import unnamed.DialogStyle;
import unnamed.FaceData;
import unnamed.FacePartsSplitter;
import unnamed.FacePoint;
import unnamed.MediaScanner;
import unnamed.SpotsProgressDialog;
import unnamed.StoragePaths;

public class Act_Beauty extends Activity implements OnClickListener{

	public Bitmap bitmap;
	/**
	 * Shared across instances so showToast can cancel the previous message before showing the next
	 * one.
	 */
	public static Toast toast;
	public String imagePath;
	/**
	 * Four face-bound values handed to FacePartsSplitter; recreated in onCreate and zeroed again
	 * for each detected face.
	 */
	public static int[] faceArray;
	/**
	 * Copied from faceArray during detection, so after any detected face it is the empty rectangle
	 * 0,0,0,0.
	 */
	public static Rect faceBounds;
	/**
	 * The point lists and faceRect stay null until face detection finishes without an exception.
	 */
	public List<FacePoint> leftPoints;
    public List<FacePoint> rightPoints;
    public List<FacePoint> jawPoints;
    public List<FacePoint> earPoints;
	 /**
	  * Static, so it outlives this activity; onCreate replaces it with an empty list, detection
	  * appends one FacePoint per landmark tagged with its index, and back press empties it.
	  */
	 public static List<FacePoint> landmarkPoints;
	 public Uri imageUri = null; 
	public LinearLayout linBlemish;
	 public String shapeModelPath;
	 public Context context;
	public Rect faceRect;
	public LinearLayout linColor;
	public LinearLayout linEye;
	public LinearLayout linBlush;
	public LinearLayout linWhiten;
	public LinearLayout linBlur;
	public LinearLayout linDone;
	public int version;
	/**
	 * Request codes for the editing screens; onActivityResult compares these same values with the
	 * result code. Blush, lip colour and foundation all share requestLip.
	 */
	public int requestEye = 100,requestLip=200,requestReserved=300,requestBlur=400,requestWhiten=500;
		public LinearLayout linFoundation;
		
		public ImageView imgBlemish;
		public ImageView imgWhiten;
		public ImageView imgColor;
		public ImageView imgEye;
		public ImageView imgBlush;
		public ImageView imgBlur;
		public ImageView imgFoundation;
		public ImageView imgBitmap;

	/**
	 * Sent as the isBlushChecked extra so the single Act_Beauty_Lip screen is launched with lip
	 * colour, blush or foundation; enum values travel through the Intent as Serializable.
	 */
	public enum MakeupType {
		LIPCOLOR,  BLUSH, FOUNDATION
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first and normally finishes the activity, but the cleanup below
		// still runs on this instance before the option screen is started.
		super.onBackPressed();
		
		// Any exception during cleanup is swallowed so the option screen is still started.
		try {
			landmarkPoints.clear();
			// The recycled check avoids recycling twice, and the field is nulled so no later code
			// draws a recycled bitmap.
			if (bitmap != null && !bitmap.isRecycled()) {  
		        bitmap.recycle();  
		        bitmap = null; 
		        System.gc();
		         
		      } 
			// Removing the app root directory also removes matching MediaStore rows through
			// deleteMediaRecursive.
			File appDir = new File(StoragePaths.rootDir);
			if (appDir.exists()) {
				deleteMediaRecursive(appDir);
			}
		} catch (Exception e) {
		}
		
		startActivity(new Intent(Act_Beauty.this,Act_Option.class));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before any content is set, so it comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beautycameraplus_new);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context=this;
		landmarkPoints = new ArrayList<FacePoint>();
		faceArray = new int[4];
		 faceBounds = new Rect();
		 DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			 version = Build.VERSION.SDK_INT;
			 BitmapLoader loader=new BitmapLoader();
			 // editorOpened is a one-shot static flag from the camera preview. When it is set, the
			 // path comes from the intent extra and the flag is cleared, so a later launch falls
			 // back to the default saved path.
			 if (Act_Camera_Preview.editorOpened) {
					imagePath = getIntent().getStringExtra("imagePath");
					Act_Camera_Preview.editorOpened = false;
				} else {
					imagePath = DefaultImagePaths.savedFilePath;
				}
			// The screen width in pixels, such as 1080 on a 1080-wide display, is passed to the
			// loader with the path. The resulting bitmap is the one face detection reads.
			bitmap = loader.load(imagePath, metrics.widthPixels);
			
			
			imgBitmap=(ImageView)findViewById(R.id.mainBitmap);
			linDone=(LinearLayout)findViewById(R.id.linMainDone);
			imgBitmap.setImageBitmap(bitmap);
			imgBlemish=(ImageView)findViewById(R.id.imgMainBlemish);
			
			imgEye=(ImageView)findViewById(R.id.imgMainEye);
			imgColor=(ImageView)findViewById(R.id.imgMainColor);
			imgBlush=(ImageView)findViewById(R.id.imgMainBlush);
			imgBlur=(ImageView)findViewById(R.id.imgMainBlur1);
			imgWhiten=(ImageView)findViewById(R.id.imgMainWhiten);
			imgFoundation=(ImageView)findViewById(R.id.imgMainFoundation);
			
			TextView txtBlemish=(TextView)findViewById(R.id.txtMainBlemish);
			
			TextView txtEye=(TextView)findViewById(R.id.txtMainEye);
			TextView txtColor=(TextView)findViewById(R.id.txtMainColor);
			TextView txtBlush=(TextView)findViewById(R.id.txtMainBlush);
			TextView txtBlur=(TextView)findViewById(R.id.txtMainBlur1);
			TextView txtWhiten=(TextView)findViewById(R.id.txtMainWhiten);
			TextView tv_header=(TextView) findViewById(R.id.txtMainHeader);
			TextView txtFoundation=(TextView)findViewById(R.id.txtMainFoundation);
			linBlemish=(LinearLayout)findViewById(R.id.linMainBlemish);
			linColor=(LinearLayout)findViewById(R.id.linMainColor);
			linEye=(LinearLayout)findViewById(R.id.linMainEye);
			linBlush=(LinearLayout)findViewById(R.id.linMainBlush);
			linWhiten=(LinearLayout)findViewById(R.id.linMainWhiten);
			linBlur=(LinearLayout)findViewById(R.id.linMainBlur1);
			linFoundation=(LinearLayout)findViewById(R.id.linMainFoundation);
			
			linBlemish.setOnClickListener(this);
			linColor.setOnClickListener(this);
			linEye.setOnClickListener(this);
			linBlush.setOnClickListener(this);
			linWhiten.setOnClickListener(this);
			linBlur.setOnClickListener(this);
			linFoundation.setOnClickListener(this);
			// The task reads the bitmap field on its worker thread, so the bitmap must be assigned
			// above before execute is called.
			new FaceDetectTask().execute();
			linDone.setOnClickListener(new DoneClickListener());
			
		
	}

	/**
	 * Opens the filter screen with the current imagePath; finish is not called, so this activity
	 * stays on the back stack.
	 */
	public class DoneClickListener implements OnClickListener{

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(Act_Beauty.this, FilterActivity.class);
			intent.putExtra("imagePath", imagePath);
			startActivity(intent);
		}
		
	}
	/**
	 * Decodes the full image at the returned Uri through MediaStore and, on success, records that
	 * Uri and its path as the current image. When data has no Uri or decoding throws, it returns
	 * null and leaves imageUri and imagePath unchanged; a null data intent also lands in the catch
	 * and yields null.
	 */
	public final Bitmap loadBitmapFromIntent(Intent data) {
		
		try {
			Uri uri = data.getData();
			if (null != uri) {
				Bitmap loaded =MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				imageUri = uri;
				// getPath gives the Uri's path component, and later tool launches pass this value
				// on as imagePath.
				imagePath = uri.getPath();
				return loaded;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code, not the request code, is compared with the five request values, so this
		// branch runs only when an editing screen sets one of them as its result code.
		if(resultCode == requestReserved || resultCode == requestBlur || resultCode == requestLip
				|| resultCode == requestEye || resultCode == requestWhiten){
			// The old bitmap is recycled before the new one is decoded, freeing its memory; if
			// decoding then fails, the view is given null and shows no image.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
				System.gc();  
			}
	    	bitmap=loadBitmapFromIntent(data);
			imgBitmap.setImageBitmap(bitmap);
	    }
		// On RESULT_CANCELED the current bitmap is simply shown again.
		if(resultCode==RESULT_CANCELED){
			imgBitmap.setImageBitmap(bitmap);
		}
		
	}
	/**
	 * Cancels any toast still showing so rapid calls do not queue up; the application context
	 * keeps the static toast from holding on to the activity.
	 */
	public static void showToast(Act_Beauty mainActivity, String string) {
		if (toast != null){
	        toast.cancel();
	    }
	    toast = Toast.makeText(mainActivity.getApplicationContext(), string, Toast.LENGTH_SHORT);
	    toast.show();
	}
	/**
	 * Built and executed from onCreate: the dialog is created in the constructor on the UI thread,
	 * shown in onPreExecute and dismissed in onPostExecute.
	 */
	public class FaceDetectTask extends AsyncTask<Void, Integer, Void> {
		public AlertDialog progressBar;

		public FaceDetectTask() {
			progressBar = new SpotsProgressDialog(context, "Detecting Face...", DialogStyle.SpotsDialogDefault, false, null, null);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.show();
		
		}

		@Override
		protected Void doInBackground(final Void... params) {
			try {
				// The model is kept in the app's internal files directory, and the raw resource is
				// copied there only when the file is missing, so later launches reuse it.
				shapeModelPath= getFilesDir().getAbsolutePath() + "/shape_detector.dat";
				if (!new File(shapeModelPath).exists()) {
					copyShapeModel(Act_Beauty.this);
				}
				

				PeopleDet faceDet = new PeopleDet();

				// Runs on the worker thread against the bitmap decoded in onCreate; results holds
				// one entry per detected face.
				final List<VisionDetRet> results = faceDet.detBitmapFace(bitmap, shapeModelPath);

				// With several faces, each pass appends to the same shared list, so
				// FacePartsSplitter receives the points of every face in order. With no faces, the
				// list stays empty and faceArray keeps the zeros from onCreate.
				for (final VisionDetRet faceResult : results) {
					// the face bounds are reset to zero for every detected face
					Act_Beauty.faceArray[0] = 0;
					Act_Beauty.faceArray[1] = 0;
					Act_Beauty.faceArray[2] = 0;
					Act_Beauty.faceArray[3] = 0;
					faceBounds.left = Act_Beauty.faceArray[0];
					faceBounds.top = Act_Beauty.faceArray[1];
					faceBounds.right = Act_Beauty.faceArray[2];
					faceBounds.bottom = Act_Beauty.faceArray[3];
					FaceData.landmarks.clear();
					FaceData.landmarks = faceResult.getFaceLandmarks();
					// Each landmark becomes a FacePoint carrying its index, so 68 landmarks give
					// indices 0 to 67. The coordinates are read from FaceData.landmarks, which was
					// just set to this face's list.
					for (int i = 0; i != faceResult.getFaceLandmarks().size(); i++) {
						PointF point = new PointF();
						point.set(FaceData.landmarks.get(i).x,FaceData.landmarks.get(i).y);
						Act_Beauty.landmarkPoints.add(new FacePoint(point, i));
					}
				}

				// Splitting runs once after the loop on all accumulated points, and an exception
				// thrown here also lands in the catch below.
				FacePartsSplitter f = new FacePartsSplitter(	Act_Beauty.landmarkPoints, Act_Beauty.faceArray);
			    leftPoints = f.getLeftPoints();
			    rightPoints = f.getRightPoints();
			    jawPoints = f.getJawPoints();
			    earPoints = f.getEarPoints();
			    faceRect=f.faceBox;
			} catch (Exception e) {
				e.printStackTrace();
				// Toasts and dialog calls must run on the UI thread, so the failure message is
				// posted there; onPostExecute still runs afterwards and dismisses the dialog
				// again.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						showToast(Act_Beauty.this, "Could not find face...");
						progressBar.dismiss();
					}
				});
			}
			// AsyncTask needs a Void return; results reach the activity only through the fields
			// set above.
			return null;
		}
   
	}
	/**
	 * Writes to beauty.shapeModelPath, which must be set before the call. Failures are only
	 * printed, and the caller goes on to detection; a part copied before a failure is removed, so
	 * the next launch copies again.
	 */
	public static void copyShapeModel(Act_Beauty beauty) {
		InputStream inputStream = beauty.getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
		try {
			FileOutputStream outputStream = new FileOutputStream(beauty.shapeModelPath);
			try {
				// Streams the resource in 4096-byte chunks, and a read of zero or -1 ends the
				// loop. For example, a 10000-byte model is written as 4096, 4096 and 1808 bytes.
				byte[] buffer = new byte[4096];
				while (true) {
					final int read = inputStream.read(buffer);
					if (read <= 0) {
						break;
					}
					outputStream.write(buffer, 0, read);
				}
				try {
					inputStream.close();
				} 
				catch (IOException e) {
					e.printStackTrace();
					return;
				}
				outputStream.close();
			} 
			catch (Exception e3) {
				try {
				    e3.printStackTrace();
				    // The partial file is deleted before the streams are closed; if that closing
				    // throws, the nested catch closes each stream again separately.
				    new File(beauty.shapeModelPath).delete();
				    if (inputStream != null) {
				        try {
				            inputStream.close();
				        } 
				        catch (IOException e2) {
				        	e2.printStackTrace();
				        	return;
				        }
				    }
				    outputStream.close();
				} 
				catch (Exception e4) {
				    e4.printStackTrace();
				    if (inputStream != null) {
				         try {
				             inputStream.close();
				        } 
				        catch (IOException e2) {
				        	e2.printStackTrace();
				        }
				    } 
				    try {
				        outputStream.close();
				    } 
				    catch (IOException e2) {
				    	e2.printStackTrace();
				    }
				}
			} 
			catch (Throwable t) {
				t.printStackTrace();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			try {
				inputStream.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}
	/**
	 * Deletes depth first: each child is emptied before its image row is looked up in MediaStore
	 * by its DATA path. A found row is deleted through the content resolver; otherwise the file is
	 * deleted directly and a scan is requested for the path. The directory itself is deleted last,
	 * after its children, and a plain file passed in is simply deleted.
	 */
	public void deleteMediaRecursive(File fileOrDirectory) {
		// Refreshed here because MediaScanner is given the SDK level.
		version = Build.VERSION.SDK_INT;
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles()) {

				deleteMediaRecursive(child);
				String mediaPath= child.getPath();
				String where=MediaStore.Images.Media.DATA + " = ?";
				String[] selectionArgs=new String[]{mediaPath};
				Uri queryUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver contentResolver=getContentResolver();
				Cursor cursor=contentResolver.query(queryUri, new String[]{MediaStore.Images.ImageColumns._ID}, where, selectionArgs, null);
				if(cursor.moveToFirst())
				{    
				  long sourceId=cursor.getLong(cursor.getColumnIndexOrThrow( MediaStore.Images.ImageColumns._ID));
				  Uri uri=ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sourceId);
				  contentResolver.delete(uri, null, null);
				}else
				{
				    File file=new File(mediaPath);
				    file.delete();
				    MediaScanner mediaScanner=new MediaScanner();
				    mediaScanner.scanFile(this, mediaPath, version);
				}
				// The cursor is closed for each child whichever branch ran.
				cursor.close();
			}
		fileOrDirectory.delete();
	}

	@Override
	public void onClick(View view) {
		// Every case first clears the colour filter on all seven tool icons, so no icon stays
		// tinted; a colour of 0 is fully transparent.
		Intent intent;
		switch(view.getId()){
		case R.id.linMainColor:
			imgBlemish.setColorFilter(0);
			imgColor.setColorFilter(0);
			imgBlush.setColorFilter(0);
			imgBlur.setColorFilter(0);
			imgFoundation.setColorFilter(0);
			imgWhiten.setColorFilter(0);
			imgEye.setColorFilter(0);
			intent = new Intent(Act_Beauty.this,Act_Beauty_Lip.class);
			intent.putExtra("imagePath", imagePath);
			// Lip colour, blush and foundation all open Act_Beauty_Lip with requestLip and differ
			// only in this extra.
			intent.putExtra("isBlushChecked",MakeupType.LIPCOLOR);
			startActivityForResult(intent, requestLip);
			break;
		case R.id.linMainEye:
			imgBlemish.setColorFilter(0);
			imgColor.setColorFilter(0);
			imgBlush.setColorFilter(0);
			imgBlur.setColorFilter(0);
			imgFoundation.setColorFilter(0);
			imgWhiten.setColorFilter(0);
			imgEye.setColorFilter(0);
			intent = new Intent(Act_Beauty.this,Act_Beauty_Eye.class);
			intent.putExtra("imagePath", imagePath);
			startActivityForResult(intent, requestEye);
			break;
		case R.id.linMainBlush:
			imgBlemish.setColorFilter(0);
			imgColor.setColorFilter(0);
			imgBlush.setColorFilter(0);
			imgBlur.setColorFilter(0);
			imgFoundation.setColorFilter(0);
			imgWhiten.setColorFilter(0);
			imgEye.setColorFilter(0);
			intent = new Intent(Act_Beauty.this,Act_Beauty_Lip.class);
			intent.putExtra("imagePath", imagePath);
			intent.putExtra("isBlushChecked",MakeupType.BLUSH);
			startActivityForResult(intent, requestLip);
			break;
		case R.id.linMainBlur1:
			imgBlemish.setColorFilter(0);
			imgColor.setColorFilter(0);
			imgBlush.setColorFilter(0);
			imgBlur.setColorFilter(0);
			imgFoundation.setColorFilter(0);
			imgWhiten.setColorFilter(0);
			imgEye.setColorFilter(0);
			intent = new Intent(Act_Beauty.this,Act_Beauty_Blur.class);
			intent.putExtra("imagePath", imagePath);
			startActivityForResult(intent, requestBlur);
			break;
		case R.id.linMainWhiten:
			imgBlemish.setColorFilter(0);
			imgColor.setColorFilter(0);
			imgBlush.setColorFilter(0);
			imgBlur.setColorFilter(0);
			imgFoundation.setColorFilter(0);
			imgWhiten.setColorFilter(0);
			imgEye.setColorFilter(0);
			intent = new Intent(Act_Beauty.this,Act_Beauty_White.class);
			intent.putExtra("imagePath", imagePath);
			startActivityForResult(intent, requestWhiten);
			break;
		case R.id.linMainFoundation:
			imgBlemish.setColorFilter(0);
			imgColor.setColorFilter(0);
			imgBlush.setColorFilter(0);
			imgBlur.setColorFilter(0);
			imgFoundation.setColorFilter(0);
			imgWhiten.setColorFilter(0);
			imgEye.setColorFilter(0);
			intent = new Intent(Act_Beauty.this,Act_Beauty_Lip.class);
			intent.putExtra("imagePath", imagePath);
			intent.putExtra("isBlushChecked",MakeupType.FOUNDATION);
			startActivityForResult(intent, requestLip);
			break;
		}
	}
}
