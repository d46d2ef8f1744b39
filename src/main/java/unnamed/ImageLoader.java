/*
 * One shared entry point that starts an image request chain for a given activity.
 */
package unnamed;

import android.app.Activity;

/**
 * Entry point for loading pictures into image views.
 */
public class ImageLoader {
    public static ImageLoader instance = new ImageLoader();

    public ImageRequests with(Activity activity) {
        return new ImageRequests(activity);
    }
}
