/*
 * Reuses the lip tool's colouring and saving, and changes only the region painted.
 */
package com.beltavex.name.accessories;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * The lip colour tool on the two eyes (landmarks 36-41 and 42-47); Done returns result code 100.
 */
public class Act_Beauty_Eye extends Act_Beauty_Lip {

	public Act_Beauty_Eye() {
		resultCode = 100;
	}

	/**
	 * Both eyes become separate closed outlines, and makeupType plays no part here.
	 */
	@Override
	public Path region() {
		PointF[] p = landmarks();
		Path path = new Path();
		addContour(path, p, 36, 37, 38, 39, 40, 41);
		addContour(path, p, 42, 43, 44, 45, 46, 47);
		return path;
	}
}
