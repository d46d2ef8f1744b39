/*
 * Reuses the whitening tool with different settings.
 */
package com.beltavex.name.accessories;

import com.beltavex.name.selfie.GPUImageFilterTools;

/**
 * The whitening tool with a blurred lower layer: strokes smooth the skin they cover. Done returns
 * result code 400.
 */
public class Act_Beauty_Blur extends Act_Beauty_White {

	/**
	 * Set in the constructor, so the values are already in place when the activity's lifecycle
	 * starts.
	 */
	public Act_Beauty_Blur() {
		filterType = GPUImageFilterTools.FilterType.GAUSSIAN_BLUR;
		resultCode = 400;
		toolName = "Blur";
	}
}
