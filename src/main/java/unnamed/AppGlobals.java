/*
 * A single shared instance in a public static field holds the app-wide values.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * App-wide holder of the screen in front and of bitmap copies.
 */
public class AppGlobals {
    public static AppGlobals instance = new AppGlobals();
    public Activity currentActivity;

    /** A separate copy, so the caller may recycle it without touching the source. */
    public Bitmap loadBitmap(Bitmap source) {
        // The copy is an immutable ARGB_8888 bitmap, whatever the source's config.
        return source.copy(Bitmap.Config.ARGB_8888, false);
    }
}
