/*
 * Replaces GPUImage's filtered-bitmap call in Robolectric with a white copy of the input, and
 * records the filter in use.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test double for the one GPU step the editors wait for: there is no EGL here. It records the
 * filter that was set and returns the picture painted white, so tests can tell the layers apart.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {
    /**
     * Static, so it keeps the last filter across tests until it is overwritten.
     */
    public static GPUImageFilter lastFilter;
    @RealObject
    GPUImage real;

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        lastFilter = org.robolectric.util.ReflectionHelpers.getField(real, "mFilter");
        // The copy is mutable so eraseColor can paint it, and it keeps the input's size.
        Bitmap filtered = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        filtered.eraseColor(Color.WHITE);
        return filtered;
    }
}
