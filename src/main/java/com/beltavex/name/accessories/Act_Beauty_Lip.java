/*
 * Loads the picture at screen width. Each tap on a swatch repaints a translucent region over a
 * fresh copy of the original. The region is a Path built from landmarks(), which indexes
 * Act_Beauty's points by landmark number. addContour and cheek add shapes only when all their
 * points exist. done() writes the last result as a PNG and returns its file Uri.
 */
package com.beltavex.name.accessories;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavex.adapter.base.ColorAdapter;

import java.io.File;
import java.io.FileOutputStream;

import toolsappstudio.beautycameraplus.R;

import unnamed.BitmapLoader;
import unnamed.ColorPalette;
import unnamed.FacePoint;
import unnamed.RecyclerItemClickListener;
import unnamed.StoragePaths;

/**
 * Colours the lips, the cheeks (blush) or the face (foundation), as the "isBlushChecked" extra
 * says, with a colour picked from ColorPalette. The regions are drawn from the landmarks
 * Act_Beauty found on the same picture at the same screen width. Done saves the picture and
 * returns resultCode with its Uri; Back, or Done with nothing coloured, returns cancelled.
 */
public class Act_Beauty_Lip extends Activity {
	public Bitmap originalBitmap;
	public Bitmap resultBitmap;
	public ImageView imgLip;
	public Act_Beauty.MakeupType makeupType;
	public int resultCode = 200;
	/**
	 * Stays false until a colour is applied, so Done without one returns cancelled and never reads
	 * a null resultBitmap.
	 */
	public boolean isModified = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beautycameraplus_lip);
		makeupType = (Act_Beauty.MakeupType) getIntent().getSerializableExtra("isBlushChecked");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		originalBitmap = new BitmapLoader().load(getIntent().getStringExtra("imagePath"), metrics.widthPixels);
		imgLip = (ImageView) findViewById(R.id.imgLip);
		imgLip.setImageBitmap(originalBitmap);
		((TextView) findViewById(R.id.txtLipHeader)).setText(makeupType == null ? "Eyes" : makeupType.name());

		RecyclerView colors = (RecyclerView) findViewById(R.id.recycleLipColors);
		colors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		colors.setAdapter(new ColorAdapter(ColorPalette.colors, true));
		// The tapped position indexes ColorPalette.colors, the same array the strip shows, so the
		// swatch and the applied colour match.
		colors.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				applyColor(ColorPalette.colors[position]);
			}
		}));
		findViewById(R.id.linLipDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
	}

	/** Tints the region over the original picture, so a new colour replaces the last one. */
	public void applyColor(int color) {
		resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// setAlpha after setColor overrides the colour's own alpha. Every swatch therefore paints
		// at 110 of 255, about 43 percent opacity.
		paint.setAlpha(110);
		new Canvas(resultBitmap).drawPath(region(), paint);
		imgLip.setImageBitmap(resultBitmap);
		isModified = true;
	}

	/** Lips without the inner mouth, two cheek circles, or the face without eyes and mouth. */
	public Path region() {
		PointF[] p = landmarks();
		Path path = new Path();
		// With EVEN_ODD, any area covered twice becomes a hole. This leaves the inner mouth inside
		// the lip outline unpainted, and the eyes and mouth inside the face outline.
		path.setFillType(Path.FillType.EVEN_ODD);
		if (makeupType == Act_Beauty.MakeupType.BLUSH) {
			// The left cheek uses jaw point 2, nose point 31 and eyelid point 41. The right cheek
			// uses the mirror points 14, 35 and 46.
			cheek(path, p[2], p[31], p[41]);
			cheek(path, p[14], p[35], p[46]);
		} else if (makeupType == Act_Beauty.MakeupType.FOUNDATION) {
			// Face outline: jaw points 0 to 16 in order, then brow points backwards from 26 to 17.
			// So face[17] is 26, face[26] is 17, and the path closes from the left brow back to
			// the jaw start.
			int[] face = new int[27];
			for (int i = 0; i <= 16; i++) {
				face[i] = i;
			}
			for (int i = 0; i < 10; i++) {
				face[17 + i] = 26 - i;
			}
			addContour(path, p, face);
			addContour(path, p, 36, 37, 38, 39, 40, 41);
			addContour(path, p, 42, 43, 44, 45, 46, 47);
			addContour(path, p, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59);
		} else {
			addContour(path, p, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59);
			addContour(path, p, 60, 61, 62, 63, 64, 65, 66, 67);
		}
		return path;
	}

	/** The 68 landmarks by number; where several faces were found, the first face's. */
	public static PointF[] landmarks() {
		PointF[] points = new PointF[68];
		for (FacePoint point : Act_Beauty.landmarkPoints) {
			// Indices of 68 and above are skipped, and an index already filled keeps its point.
			if (point.index < 68 && points[point.index] == null) {
				points[point.index] = point.point;
			}
		}
		return points;
	}

	/** Adds a closed outline through the numbered points; nothing when a point is missing. */
	public static void addContour(Path path, PointF[] p, int... indices) {
		// All points are checked before drawing, so a missing point never leaves a half-drawn
		// outline.
		for (int i : indices) {
			if (p[i] == null) {
				return;
			}
		}
		path.moveTo(p[indices[0]].x, p[indices[0]].y);
		for (int i = 1; i < indices.length; i++) {
			path.lineTo(p[indices[i]].x, p[indices[i]].y);
		}
		path.close();
	}

	/** A circle centred between the jaw, the side of the nose and the lower eyelid. */
	public static void cheek(Path path, PointF jaw, PointF nose, PointF eye) {
		if (jaw == null || nose == null || eye == null) {
			return;
		}
		// The radius is a third of the jaw-to-nose distance, and the centre is the mean of the
		// three points. Jaw (0,0), nose (30,40) and eye (60,20) give centre (30,20) and radius 50
		// / 3, about 16.7.
		float radius = (float) Math.hypot(nose.x - jaw.x, nose.y - jaw.y) / 3;
		path.addCircle((jaw.x + nose.x + eye.x) / 3, (jaw.y + nose.y + eye.y) / 3, radius, Path.Direction.CW);
	}

	public void done() {
		if (!isModified) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		File file = new File(StoragePaths.folderPath, "temp.png");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			// On a failed write the screen stays open with no result set.
			e.printStackTrace();
			return;
		}
		// The tool's own result code is returned instead of RESULT_OK, with a data Uri pointing at
		// the saved PNG.
		setResult(resultCode, new Intent().setData(Uri.fromFile(file)));
		finish();
	}
}
