/*
 * Shows the photo named by the "imagePath" extra in a GPU image view sized to fit the screen, lets
 * the user tap one of 21 thumbnails to apply a look, and on Done saves the filtered picture and
 * opens Act_Beauty on the saved file. onCreate builds the thumbnail strip and gives each thumbnail
 * a FilterClickListener keyed by its index. The listener picks a filter either directly or through
 * GPUImageFilterTools.loadFilter, and keeps the active one in the shared filter field. Done calls
 * saveImage, which stores the name in imageFileName; onPictureSaved reads it back later, so the
 * name must be set before saving starts.
 */
package com.beltavex.name.selfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavex.name.accessories.Act_Beauty;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import toolsappstudio.beautycameraplus.R;

import unnamed.StoragePaths;

public class Act_Filters extends Activity implements GPUImageView.OnPictureSavedListener {

	/**
	 * overlayView and lastOverlay are reused by the onCreate loop, so afterwards they hold only
	 * the last inflated cell and its image.
	 */
	public View overlayView;
	public ImageView lastOverlay;
	public LinearLayout filterListLayout;
	public GPUImageView gpuImageView;
	public String imagePath;
	public TextView labelView;
	/**
	 * Filter currently set on gpuImageView. It is null until the first tap, and selectFilter
	 * compares it by class.
	 */
	public GPUImageFilter filter;
	/**
	 * Written by saveImage and read by onPictureSaved to rebuild the saved file's path.
	 */
	public String imageFileName;
	/**
	 * filterNames and filterThumbs run in parallel: index i is the caption, the thumbnail, the
	 * cell's view id and its case in onClick.
	 */
	public String[] filterNames;
	public Integer[] filterThumbs;

	/**
	 * Names the output with the current time in milliseconds plus ".jpg", then saves the filtered
	 * image into StoragePaths.appFolder under Pictures. The activity is the listener, so
	 * onPictureSaved runs once the file is written.
	 */
	public static void saveImage(Act_Filters that) {
		that.imageFileName = System.currentTimeMillis() + ".jpg";
		that.gpuImageView.saveToPictures(StoragePaths.appFolder, that.imageFileName, that);
	}

	/**
	 * Asks the media scanner to index the app folder, then rebuilds the saved path as
	 * Pictures/appFolder/imageFileName. It sets Act_Camera_Preview.editorOpened to true and then
	 * starts Act_Beauty with that path as the "imagePath" extra.
	 */
	@Override
	public void onPictureSaved(Uri uri) {
		MediaScannerConnection.scanFile(Act_Filters.this,
				new String[] {
					StoragePaths.appFolder.toString()
				}, null,
				new MediaScannerConnection.OnScanCompletedListener() {
			// Nothing is done when the scan completes, and the next screen is started without
			// waiting for it.
			public void onScanCompleted(String path, Uri uri) {
			}
		});
		final File file = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				StoragePaths.appFolder + "/" + imageFileName);
		Act_Camera_Preview.editorOpened = true;
		Intent intent = new Intent(Act_Filters.this, Act_Beauty.class);
		intent.putExtra("imagePath", file.toString());

		startActivity(intent);
		System.gc();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.beautycameraplus_filteractivitynew);
		gpuImageView = (GPUImageView) findViewById(R.id.mainGPUImage);
		final Bitmap bitmap;
		imagePath = getIntent().getStringExtra("imagePath");
		// decodeFile returns null when the path cannot be decoded, so the extra must name a
		// readable image or the size reads below throw.
		bitmap = BitmapFactory.decodeFile(imagePath);
		final DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenHeight = displaymetrics.heightPixels;
		int screenWidth = displaymetrics.widthPixels;
		int bitmapHeight = bitmap.getHeight();
		int bitmapWidth = bitmap.getWidth();
		float bitmapAspectRatio = (float) bitmapWidth / (float) bitmapHeight;
		float bitmapInverseAspectRatio = (float) bitmapHeight / (float) bitmapWidth;
		// Fit to the screen width, unless the image is narrow enough to fit to the screen height
		if (bitmapWidth > screenWidth || bitmapHeight <= screenHeight
				&& (bitmapAspectRatio > .75f || bitmapInverseAspectRatio <= 1.5f)) {
			// Because && binds tighter than ||, the width fit is used when the image is wider than
			// the screen, or when it fits in height and is not tall and narrow. Example on a
			// 1080x1920 screen: a 3000x4000 image is wider, so the height becomes 1080*1.333 =
			// 1440, giving 1080x1440.
			screenHeight = (int) (screenWidth * bitmapInverseAspectRatio);
		}
		else {
			// Example: a 600x1500 image fits both ways but has ratio 0.4 and inverse 2.5, so it
			// fits the height instead: width 1920*0.4 = 768, giving 768x1920.
			screenWidth = (int) (screenHeight * bitmapAspectRatio);
		}
		// Small images are scaled up as well, without bilinear filtering. The view's layout params
		// then take the scaled size so the view matches the image.
		final Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);
		android.view.ViewGroup.LayoutParams para = gpuImageView.getLayoutParams();
		para.height = bitmap2.getHeight();
		para.width = bitmap2.getWidth();
		gpuImageView.setImage(bitmap2);

		filterListLayout = (LinearLayout) findViewById(R.id.hscLinGPU);

		filterNames = new String[]{
			"NONE",
			"1977",
			"AMARO",
			"BRANNAN",
			"EARLYBIRD",
			"HEFE",
			"HUDSON",
			"INKWELL",
			"LOMO",
			"LORD KELVIN",
			"NASHVILLE",
			"RISE",
			"SIERRA",
			"SUTRO",
			"TOASTER",
			"VALENCIAL",
			"XPROLL",
			"MONOCHROME",
			"VIGNETTE",
			"GRAYSCALE",
			"SEPIA"
		};
		// One placeholder thumbnail per look, in the order of filterNames
		filterThumbs = new Integer[]{
			R.drawable.beautycameraplus_filter_thumb_0, R.drawable.beautycameraplus_filter_thumb_1, R.drawable.beautycameraplus_filter_thumb_2,
			R.drawable.beautycameraplus_filter_thumb_3, R.drawable.beautycameraplus_filter_thumb_4, R.drawable.beautycameraplus_filter_thumb_5,
			R.drawable.beautycameraplus_filter_thumb_6, R.drawable.beautycameraplus_filter_thumb_7, R.drawable.beautycameraplus_filter_thumb_8,
			R.drawable.beautycameraplus_filter_thumb_9, R.drawable.beautycameraplus_filter_thumb_10, R.drawable.beautycameraplus_filter_thumb_11,
			R.drawable.beautycameraplus_filter_thumb_12, R.drawable.beautycameraplus_filter_thumb_13, R.drawable.beautycameraplus_filter_thumb_14,
			R.drawable.beautycameraplus_filter_thumb_15, R.drawable.beautycameraplus_filter_thumb_16, R.drawable.beautycameraplus_filter_thumb_17,
			R.drawable.beautycameraplus_filter_thumb_18, R.drawable.beautycameraplus_filter_thumb_19, R.drawable.beautycameraplus_filter_thumb_20
		};

		labelView = (TextView) findViewById(R.id.txtCameraGPU);
		TextView txtOverlay;
		for (int i = 0; i < filterThumbs.length; i++) {
			overlayView = getLayoutInflater().inflate(R.layout.beautycameraplus_filternew, null);
			lastOverlay = (ImageView) overlayView.findViewById(R.id.imgOverlay);

			txtOverlay = (TextView) overlayView.findViewById(R.id.txtOverlay);
			txtOverlay.setText(filterNames[i]);
			txtOverlay.setTextSize(8);
			txtOverlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The cell's view id becomes its index. The listener loop and onClick find cells with
			// findViewById(0..20), and the listener takes this id as its position.
			lastOverlay.setId(i);
			lastOverlay.setImageResource(filterThumbs[i]);
			lastOverlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			lastOverlay.setPadding(10, 10, 10, 10);
			filterListLayout.addView(overlayView);
		}

		// Runs only after every cell is added, since findViewById(i) finds views that are already
		// in the layout.
		for (int i = 0; i < filterThumbs.length; i++) {
			ImageView img = (ImageView) findViewById(i);
			img.setOnClickListener(new FilterClickListener(img));
		}
		// Done starts the save; the next screen opens only from the save callback.
		findViewById(R.id.linHeaderGPUDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				saveImage(Act_Filters.this);
			}
		});
	}

	/**
	 * Click handler for one thumbnail: it highlights the cell, shows its name for a while, and
	 * sets the matching filter on the shared gpuImageView.
	 */
	public class FilterClickListener implements View.OnClickListener {
		public int position;
		public ImageView view;

		public FilterClickListener(final ImageView img) {
			// Read once at construction, so the id must be set before the listener is built.
			position = img.getId();
			view = img;
		}

		/**
		 * Replaces the filter only when none is set yet, or when the new one is non-null and of a
		 * different class. A filter of the same class as the current one leaves the view
		 * unchanged.
		 */
		public final void selectFilter(final GPUImageFilter filter1) {

			if (Act_Filters.this.filter == null || filter1 != null
					&& !Act_Filters.this.filter.getClass().equals(filter1.getClass())) {
				Act_Filters.this.filter = filter1;
				gpuImageView.setFilter(filter1);
			}
		}

		/**
		 * GPUImageFilterTools builds look number val and hands it to the callback, which selects
		 * it and requests a redraw.
		 */
		public void applyFilter(final int val) {
			new GPUImageFilterTools().loadFilter(val, Act_Filters.this.getApplicationContext(),
					new GPUImageFilterTools.OnFilterChosenListener() {

				@Override
				public void onFilterChosen(final GPUImageFilter filter) {
					selectFilter(filter);
					gpuImageView.requestRender();
				}
			});
		}

		@Override
		public void onClick(final View v) {
			// Only the tapped cell gets top_bar_color; every other cell is reset to white.
			for (int i = 0; i < filterThumbs.length; i++) {
				ImageView img1 = (ImageView) findViewById(i);
				if (i == v.getId())
					img1.setBackgroundColor(getResources().getColor(R.color.top_bar_color));
				else
					img1.setBackgroundColor(Color.WHITE);
			}
			labelView.setVisibility(View.VISIBLE);
			labelView.setText(filterNames[position]);
			labelView.setTextSize(30);
			// Hides the label again after 5000 ms.
			labelView.postDelayed(new HideLabelRunnable(), 5000);
			// Case 0 (NONE) and cases 17 to 20 create a filter type directly and redraw at once.
			// Cases 1 to 16 pass their index to applyFilter and redraw in its callback.
			switch (position) {
				case 0:
					selectFilter(GPUImageFilterTools.createFilter(Act_Filters.this,
							GPUImageFilterTools.FilterType.WHITE_BALANCE));
					gpuImageView.requestRender();
					break;
				case 1:
					applyFilter(1);
					break;
				case 2:
					applyFilter(2);
					break;
				case 3:
					applyFilter(3);
					break;
				case 4:
					applyFilter(4);
					break;
				case 5:
					applyFilter(5);
					break;
				case 6:
					applyFilter(6);
					break;
				case 7:
					applyFilter(7);
					break;
				case 8:
					applyFilter(8);
					break;
				case 9:
					applyFilter(9);
					break;
				case 10:
					applyFilter(10);
					break;
				case 11:
					applyFilter(11);
					break;
				case 12:
					applyFilter(12);
					break;
				case 13:
					applyFilter(13);
					break;
				case 14:
					applyFilter(14);
					break;
				case 15:
					applyFilter(15);
					break;
				case 16:
					applyFilter(16);
					break;
				case 17:
					selectFilter(GPUImageFilterTools.createFilter(Act_Filters.this,
							GPUImageFilterTools.FilterType.MONOCHROME));
					gpuImageView.requestRender();
					break;
				case 18:
					selectFilter(GPUImageFilterTools.createFilter(Act_Filters.this,
							GPUImageFilterTools.FilterType.VIGNETTE));
					gpuImageView.requestRender();
					break;
				case 19:
					selectFilter(GPUImageFilterTools.createFilter(Act_Filters.this,
							GPUImageFilterTools.FilterType.GRAYSCALE));
					gpuImageView.requestRender();
					break;
				case 20:
					selectFilter(GPUImageFilterTools.createFilter(Act_Filters.this,
							GPUImageFilterTools.FilterType.SEPIA));
					gpuImageView.requestRender();
					break;
				default:
					break;
			}
		}

		/**
		 * Posted by onClick to make the name label invisible again.
		 */
		public class HideLabelRunnable implements Runnable {
			@Override
			public void run() {
				labelView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
