/*
 * Maps a FilterType or a list index to a newly built GPUImage filter. Nothing is cached, so each
 * call returns a new instance. loadFilter passes the index's filter straight to the listener on
 * the calling thread.
 */
package com.beltavex.name.selfie;

import android.content.Context;
import android.graphics.PointF;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Builds the GPUImage filters of the camera and filter screens. Every look is a filter class of
 * its own, since the screens ignore a switch to a filter of the class already set.
 */
public class GPUImageFilterTools {

    public enum FilterType { BRIGHTNESS, GAUSSIAN_BLUR, WHITE_BALANCE, MONOCHROME, VIGNETTE, GRAYSCALE, SEPIA }

    public interface OnFilterChosenListener {
        void onFilterChosen(GPUImageFilter filter);
    }

    /**
     * context is never read, so the lookups below pass null. Any type not named in the switch,
     * which here is SEPIA, takes the default.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case BRIGHTNESS: return new GPUImageBrightnessFilter(0.15f);
            // Blur size 3. Act_Beauty_Blur selects this type.
            case GAUSSIAN_BLUR: return new GPUImageGaussianBlurFilter(3f);
            case WHITE_BALANCE: return new GPUImageWhiteBalanceFilter(5000f, 0f);
            case MONOCHROME: return new GPUImageMonochromeFilter(1f, new float[]{0.6f, 0.45f, 0.3f, 1f});
            // The vignette is centred on the image and fades to black from 0.3 to 0.75 of the
            // distance from the centre.
            case VIGNETTE: return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case GRAYSCALE: return new GPUImageGrayscaleFilter();
            default: return new GPUImageSepiaFilter();
        }
    }

    /** Hands the look at index (of the screens' 21 filter names) to the listener. */
    public void loadFilter(int index, Context context, OnFilterChosenListener listener) {
        // Calls the listener before returning, and context is not used.
        listener.onFilterChosen(look(index));
    }

    /**
     * Indices 0 to 20 each get a filter class no other index uses. Index 16, and any index outside
     * 0 to 20, falls to the posterize default. A new look needs a class not yet in this list.
     */
    private static GPUImageFilter look(int index) {
        switch (index) {
            case 0: return createFilter(null, FilterType.WHITE_BALANCE);
            case 17: return createFilter(null, FilterType.MONOCHROME);
            case 18: return createFilter(null, FilterType.VIGNETTE);
            case 19: return createFilter(null, FilterType.GRAYSCALE);
            case 20: return createFilter(null, FilterType.SEPIA);
            case 1: { // 1977: rosy midtones
                GPUImageColorBalanceFilter filter = new GPUImageColorBalanceFilter();
                filter.setMidtones(new float[]{0.25f, 0f, 0.05f});
                return filter;
            }
            case 2: return new GPUImageExposureFilter(0.3f); // AMARO: brighter
            case 3: return new GPUImageContrastFilter(1.4f); // BRANNAN: harder
            case 4: return new GPUImageGammaFilter(1.3f); // EARLYBIRD: deeper tones
            case 5: return new GPUImageSaturationFilter(1.6f); // HEFE: vivid
            // Red is scaled by 0.9 and blue by 1.15.
            case 6: return new GPUImageRGBFilter(0.9f, 1f, 1.15f); // HUDSON: cool
            // Luminance L maps to -0.25 + 1.5 L, clamped. L below about 0.17 becomes black, L
            // above about 0.83 becomes white, and 0.5 stays 0.5.
            case 7: return new GPUImageFalseColorFilter(-0.25f, -0.25f, -0.25f, 1.25f, 1.25f, 1.25f); // INKWELL: hard black and white
            // A group is its own class, so LOMO can contain the vignette filter and still differ
            // from index 18.
            case 8: return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList( // LOMO: dark shadows and corners
                    new GPUImageContrastFilter(1.5f), createFilter(null, FilterType.VIGNETTE)));
            case 9: return new GPUImageHueFilter(20f); // LORD KELVIN: warm hue
            // Colour matrix at full intensity, given as the 16 values of a 4 by 4 matrix.
            case 10: return new GPUImageColorMatrixFilter(1f, new float[]{ // NASHVILLE: pink cast
                    1.1f, 0f, 0.1f, 0f, 0f, 0.95f, 0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 1f});
            case 11: return new GPUImageBrightnessFilter(0.12f); // RISE: lifted
            case 12: return new GPUImageHazeFilter(0.2f, 0f); // SIERRA: faded
            case 13: { // SUTRO: crushed
                GPUImageLevelsFilter filter = new GPUImageLevelsFilter();
                // Inputs below 0.15 become black and inputs above 0.85 become white, with a mid
                // value of 1, stretching the range between.
                filter.setMin(0.15f, 1f, 0.85f);
                return filter;
            }
            case 14: { // TOASTER: warm curves
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                // Red curve only: red blacks are lifted to 0.1, red midtones move from 0.5 to 0.6,
                // and white is unchanged.
                filter.setRedControlPoints(new PointF[]{new PointF(0f, 0.1f), new PointF(0.5f, 0.6f), new PointF(1f, 1f)});
                return filter;
            }
            case 15: return new GPUImageSharpenFilter(0.6f); // VALENCIAL: crisp
            // 12 colour levels per channel.
            default: return new GPUImagePosterizeFilter(12); // XPROLL: bold bands
        }
    }
}
