/*
 * An eagerly created singleton. FilterActivity fills sourceBitmap and clears capturedBitmap before
 * opening the effect screen, then reads capturedBitmap on return.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Carries the picture into the effect screen and its result back out.
 */
public class AppState {
    private static final AppState instance = new AppState();
    public Bitmap sourceBitmap;
    public Bitmap capturedBitmap;

    public static AppState getInstance() {
        return instance;
    }
}
