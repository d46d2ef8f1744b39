/*
 * Lets the user brush a filtered version of a photo over the original and returns the result as a
 * PNG. onCreate loads the picture and puts a filtered copy in the lower view and an untouched
 * copy, emp, in the upper view. onTouch paints transparent strokes into emp, so the lower layer
 * shows through. The whiten and erase buttons call refreshPreview, which flattens both layers into
 * a new emp and then sets the filtered or the original picture as the lower layer, so earlier
 * strokes are kept. DoneClick merges the layers, writes the file and sets the activity result.
 */
package com.beltavex.name.accessories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavex.name.draw.ImageViewTouchAndDraw;
import com.beltavex.name.selfie.GPUImageFilterTools;
import com.beltavex.name.subfile.TouchImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import toolsappstudio.beautycameraplus.R;

import unnamed.BitmapLoader;
import unnamed.StoragePaths;
import unnamed.ZoomableImageView;

public class Act_Beauty_White extends Activity implements View.OnTouchListener {
	/**
	 * Static, so it outlives this activity; onDestroy recycles it and clears the reference.
	 */
	public static Bitmap sharedBitmap;
	public LinearLayout linWhiteDone;
	public LinearLayout linDone;
	public LinearLayout linWhiten;

	/**
	 * Picture decoded from the intent's imagePath.
	 */
	public Bitmap originalBitmap = null;
	public LinearLayout linZoom;
	public ZoomableImageView imgSource;
	public ZoomableImageView imgDmp;
	/**
	 * Draws into emp; onTouch sets its matrix on every event, and refreshPreview rebuilds it
	 * whenever emp is replaced.
	 */
	public Canvas mCanvas;
	public Paint mPaint;
	public float mX, mY;
	public Path mPath;
	public String imagePath;
	public File localFile;
	/**
	 * Size of originalBitmap; every layer and flatten buffer is made at this size, so they line up
	 * pixel for pixel at offset 0,0.
	 */
	public int msheight = 0, mswidth = 0;

	/**
	 * Set by any touch on the upper view, even a zoom gesture, and by the whiten and erase
	 * buttons; DoneClick writes a file only when it is true.
	 */
	public Boolean isModified = false;
	public Context context;

	// true while the zoom tool is active; touches then pan/zoom instead of painting
	public boolean isZoomMode = false;
	/**
	 * Lower layer in whiten mode: the filtered picture, or originalBitmap itself when filtering
	 * failed.
	 */
	public Bitmap bitmap = null;
	/**
	 * Scratch bitmap that refreshPreview flattens both layers into before copying them into a
	 * fresh emp.
	 */
	public Bitmap dmpbitmap = null;
	/**
	 * Upper layer; strokes clear its alpha so the lower view shows through.
	 */
	public Bitmap emp = null;
	/**
	 * 1 puts the filtered picture under emp and 2 the original; only the first refreshPreview call
	 * reads it.
	 */
	public int MODE = 1;
	/**
	 * True only until the first refreshPreview call, which resets it; later calls flatten instead
	 * of just displaying.
	 */
	public boolean imageLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beautycameraplus_whiten);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		context = this;
		// If nothing is edited, DoneClick skips writing and returns this input path.
		imagePath = getIntent().getStringExtra("imagePath");
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;

		originalBitmap = new BitmapLoader().load(
				getIntent().getStringExtra("imagePath"), screenWidth);

		mswidth = originalBitmap.getWidth();
		msheight = originalBitmap.getHeight();

		linZoom = (LinearLayout) findViewById(R.id.linWhiteZoom);
		linWhiten = (LinearLayout) findViewById(R.id.linWhiten);
		linWhiteDone = (LinearLayout) findViewById(R.id.linWhiteDone);
		imgSource = (ImageViewTouchAndDraw) findViewById(R.id.mViewWhite1);
		imgDmp = (ImageViewTouchAndDraw) findViewById(R.id.mViewWhite2);

		linDone = (LinearLayout) findViewById(R.id.linDoneWhite);

		TouchImageView imgPreview = (TouchImageView) findViewById(R.id.touch_image);

		// Only the upper view gets touches; in zoom mode onTouch forwards each event to imgSource
		// as well.
		imgDmp.setOnTouchListener(this);

		// If filtering throws or runs out of memory, the lower layer is the original picture.
		bitmap = originalBitmap;
		try {
			GPUImage gpuImage = new GPUImage(
					Act_Beauty_White.this);
			gpuImage.setFilter(GPUImageFilterTools
					.createFilter(
							context,
							filterType));
			gpuImage.setImage(originalBitmap);
			bitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
		} catch (Exception e) {
		} catch (OutOfMemoryError ex) {
		}

		// Alpha 0 with DST_IN multiplies emp's alpha by 0 under the stroke, so painting clears emp
		// there instead of adding colour.
		mPaint = new Paint();
		mPaint.setAlpha(0);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// onTouch sets the width to 55 on every ACTION_DOWN; the blur mask softens the stroke
		// edge.
		mPaint.setStrokeWidth(30F);
		mPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		mPaint.setFilterBitmap(false);
		mPath = new Path();

		// emp starts as a full copy of the original, so the upper view first looks identical to
		// it.
		emp = Bitmap.createBitmap(mswidth, msheight, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas();
		mCanvas.setBitmap(emp);
		mCanvas.drawBitmap(originalBitmap, 0f, 0f, null);

		imageLoaded = true;
		// imageLoaded is true here, so this only displays bitmap under emp.
		refreshPreview(0, MODE);
		
		ImageView imgWhiteZoom = (ImageView) findViewById(R.id.imgWhiteZoom);
		ImageView imgWhiten = (ImageView) findViewById(R.id.imgWhiten);
		ImageView imgWhiteErase = (ImageView) findViewById(R.id.imgWhiteErase);
		
		TextView txtWhiteZoom = (TextView) findViewById(R.id.txtWhiteZoom);
		TextView txtWhiten = (TextView) findViewById(R.id.txtWhiten);
		TextView txtWhiteErase = (TextView) findViewById(R.id.txtWhiteErase);
		TextView txtheader = (TextView) findViewById(R.id.txtHeaderWhite);
		txtheader.setText(toolName);
		txtWhiten.setText(toolName);
		
		linWhiten.setOnClickListener(new WhitenClick());
		
		// EraseClick puts the original under emp, so strokes made after it bring back original
		// pixels over earlier whitening.
		linWhiteDone.setOnClickListener(new EraseClick());
		
		linDone.setOnClickListener(new DoneClick());
		linZoom.setOnClickListener(new ZoomClick());
	}

	/**
	 * Enters zoom mode; only the whiten and erase buttons leave it.
	 */
	public class ZoomClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (!isZoomMode) {
				isZoomMode = true;
			}
		}
	}

	public class DoneClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {


			// Without edits no file is written, and imagePath still holds the input path.
			if (isModified) {
				Bitmap bmResult = Bitmap.createBitmap(
						originalBitmap.getWidth(), originalBitmap.getHeight(),
						Bitmap.Config.ARGB_8888);

				// Whichever layer the last tool chose lies under emp; drawing emp over it
				// reproduces what the user sees.
				BitmapDrawable originalDrawable = (BitmapDrawable) imgSource
						.getDrawable();
				Bitmap originalIma = originalDrawable.getBitmap();

				Canvas canvas = new Canvas();
				canvas.setBitmap(bmResult);
				canvas.drawBitmap(originalIma, 0.0F, 0.0F, null);
				canvas.drawBitmap(emp, 0.0F, 0.0F, null);

				emp = bmResult;
				File file = new File(StoragePaths.folderPath);

				if (!file.exists())
					file.mkdirs();

				// The output always goes to the same temp.png, deleted and recreated first so old
				// contents never remain.
				imagePath = StoragePaths.folderPath + File.separator + "temp.png";
				localFile = new File(imagePath);
				if (localFile.exists()) {
					localFile.delete();

					try {
						localFile.createNewFile();
					} catch (IOException localIOException1) {
						localIOException1.printStackTrace();
					}

				} else {
					try {
						localFile.createNewFile();
					} catch (IOException localIOException4) {
						localIOException4.printStackTrace();
					}
				}

				try {
					try (OutputStream localOutputStream = new BufferedOutputStream(
							new FileOutputStream(localFile))) {
						try {
							// PNG is lossless, so the quality value 100 is ignored.
							emp
									.compress(Bitmap.CompressFormat.PNG, 100,
											localOutputStream);
							localOutputStream.flush();
						} catch (NullPointerException localNullPointerException) {
						}
					}
					// The scan only registers the file with the media store; its callback does
					// nothing.
					MediaScannerConnection.scanFile(Act_Beauty_White.this,
							new String[] { localFile.toString() }, null,
							new MediaScanListener());
				} catch (Exception localException) {
					localException.printStackTrace();
					// A file that was not fully written is not handed back.
					localFile.delete();
				}
			}



			// If temp.png could not be written it no longer exists, and the activity stays open
			// with no result set.
			File imgFileTmp = new File(imagePath);
			if (imgFileTmp.exists()) {
				Uri uriStickerTemp = Uri.fromFile(imgFileTmp);

				Intent mIntent = new Intent();
				mIntent.setData(uriStickerTemp);
				// Edited results carry resultCode (500) rather than RESULT_OK.
				if (isModified)
					setResult(resultCode, mIntent);
				else
					setResult(RESULT_CANCELED, mIntent);
				isModified = false;
				finish();
			} else
				return;
		}

	}

	public int resultCode = 500;
	/** The filter that makes the lower layer; Act_Beauty_Blur sets its own. */
	public GPUImageFilterTools.FilterType filterType = GPUImageFilterTools.FilterType.BRIGHTNESS;
	/** The header and tool label; Act_Beauty_Blur, which shares this layout, names its own. */
	public String toolName = "Whiten";
	/**
	 * Canvas over dmpbitmap, used only by the flatten step in refreshPreview.
	 */
	public Canvas tempCanvas =null;
	/**
	 * eff 0 skips flattening; el 1 puts the filtered bitmap below, el 2 the original. After the
	 * first call, each non-zero eff flattens the lower drawable and emp into dmpbitmap and copies
	 * that into a new emp, so strokes are baked in before the lower layer changes. Example: whiten
	 * strokes, then erase; the whitened pixels now belong to emp, and new strokes reveal
	 * originalBitmap.
	 */
	public void refreshPreview(int eff, int el) {

		if (imageLoaded){
			imageLoaded = false;

			if (el == 1){
				imgSource.displayBitmap(bitmap, true);
				imgDmp.displayBitmap(emp, true);
			}
			else if(el==2){
				imgSource.displayBitmap(originalBitmap, true);
				imgDmp.displayBitmap(emp, true);
			}
		}else if(eff!=0){
			
			// Read from the views rather than fields, so the flatten uses exactly what is shown.
			Bitmap srcBMP = ((BitmapDrawable) imgSource.getDrawable()).getBitmap();
			Bitmap newBMP = ((BitmapDrawable) imgDmp.getDrawable()).getBitmap();
			if (dmpbitmap != null){
				dmpbitmap.recycle();
				dmpbitmap = null;
			}
			dmpbitmap = Bitmap.createBitmap(mswidth, msheight,Bitmap.Config.ARGB_8888);
			
			tempCanvas = new Canvas();
			tempCanvas.setBitmap(dmpbitmap);
			tempCanvas.drawBitmap(srcBMP, 0,0, null);
			tempCanvas.drawBitmap(newBMP, 0,0, null);
			
			// The new emp receives the flattened pixels, so areas cleared by strokes now hold the
			// lower layer's pixels.
			if (emp != null){
				emp.recycle();
				emp = null;
				emp = Bitmap.createBitmap(mswidth, msheight,Bitmap.Config.ARGB_8888);	
			}
			
			// The old mCanvas still targets the recycled emp; onTouch draws through this new one.
			mCanvas = new Canvas();
			mCanvas.setBitmap(emp);
			mCanvas.drawBitmap(dmpbitmap, 0f, 0f, null);
			
			if (el == 1){
				imgSource.setImageBitmap(bitmap);
				imgDmp.setImageBitmap(emp);
				imgDmp.setOnTouchListener(this);
			}
			else if(el==2){
				imgSource.setImageBitmap(originalBitmap);
				imgDmp.setImageBitmap(emp);
				imgDmp.setOnTouchListener(this);
			}
		}
	}

	public class MediaScanListener implements
			MediaScannerConnection.OnScanCompletedListener {
		@Override
		public void onScanCompleted(String path, Uri uri) {
		}

	}

	public class EraseClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			isModified = true;
			isZoomMode = false;
			refreshPreview(1, 2);

		}
	}

	public class WhitenClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			isModified = true;
			isZoomMode = false;
			refreshPreview(1, 1);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (emp != null && !emp.isRecycled()) {
			emp.recycle();
			emp = null;
			System.gc();
		}
		
		if (sharedBitmap != null && !sharedBitmap.isRecycled()) {
			sharedBitmap.recycle();
			sharedBitmap = null;
			System.gc();
		}

		
		if (dmpbitmap != null && !dmpbitmap.isRecycled()) {
			dmpbitmap.recycle();
			dmpbitmap = null;
			System.gc();
		}
		
		// bitmap can be the same object as originalBitmap when filtering failed; the isRecycled
		// test below then skips a second recycle.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		if (originalBitmap != null && !originalBitmap.isRecycled()) {
			originalBitmap.recycle();
			originalBitmap = null;
			System.gc();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {

		isModified = true;
		
		ImageViewTouchAndDraw imgTouch = (ImageViewTouchAndDraw) v;
		
		imgTouch.setScaleType(ImageView.ScaleType.MATRIX);
		
		if(isZoomMode)
		{
			// Both views get the same event in IMAGE mode, so the layers pan and zoom together and
			// stay aligned.
			imgSource.setScaleType(ImageView.ScaleType.MATRIX);
			try {
				((ImageViewTouchAndDraw) imgSource)
						.setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
				((ImageViewTouchAndDraw) imgDmp)
						.setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);

				imgSource.onTouchEvent(motionEvent);
				return imgTouch.onTouchEvent(motionEvent);
			} catch (IllegalArgumentException e) {
				return false;
			}
		}

		// map view coordinates onto the bitmap being painted
		Matrix inverse = new Matrix();
		// Only the translation and scale entries are used. Example: scale 2 and translation (100,
		// 50) give inverse scale 0.5, so a touch at (300, 250) maps to bitmap pixel (100, 100).
		Matrix m = new Matrix(imgTouch.getImageMatrix());

		inverse.reset();
		float[] values = new float[9];
		m.getValues(values);
		m.invert(m);
		float[] invvalues = new float[9];
		m.getValues(invvalues);

		inverse.postTranslate(-values[2], -values[5]);
		inverse.postScale(invvalues[0], invvalues[4]);
		// Path points and stroke width stay in view units; at scale 2 the 55 px stroke covers 27.5
		// bitmap pixels, about 55 on screen.
		mCanvas.setMatrix(inverse);

		int action = motionEvent.getAction();
		// A stroke starts here, but nothing is drawn until the finger moves.
		if (action == MotionEvent.ACTION_DOWN) {
			mPath.reset();
			float touched_x = motionEvent.getX();
			float touched_y = motionEvent.getY();
			mPath.moveTo(touched_x, touched_y);
			mX = touched_x;
			mY = touched_y;
			mPaint.setStrokeWidth(55F);
		} else if (action == MotionEvent.ACTION_UP) {
			mPath.reset();
		} else if (action == MotionEvent.ACTION_MOVE) {
			float touched_x = motionEvent.getX();
			float touched_y = motionEvent.getY();

			float dx = Math.abs(touched_x - mX);
			float dy = Math.abs(touched_y - mY);

			// Moves under 1 px on both axes are dropped, and mX/mY keep the last drawn point.
			if (dx >= 1 || dy >= 1) {
				float mx = mX, my = mY;
				// Curves through the previous touch to the midpoint: previous (10, 10) and touch
				// (20, 14) end the segment at (15, 12).
				float x = (touched_x + mx) / 2;
				float y = (touched_y + my) / 2;
				mPath.quadTo(mx, my, x, y);
				// Resetting right after drawing means each event draws only its new segment, not
				// the whole stroke again.
				mCanvas.drawPath(mPath, mPaint);
				mPath.reset();
				mPath.moveTo(x, y);
				mX = touched_x;
				mY = touched_y;

			}
		}

		// Setting emp again makes the upper view show the new strokes.
		imgTouch.setImageBitmap(emp);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED, new Intent());
		isModified = false;
		finish();
	}
	
	
}
