/*
 * Starts image requests for one screen; each asType call returns a new request bound to this
 * activity.
 */
package unnamed;

import android.app.Activity;

/**
 * Builds image requests for one screen.
 */
public class ImageRequests {
    public final Activity activity;

    public ImageRequests(Activity activity) {
        this.activity = activity;
    }

    public ImageRequest asType(Class<?> type) {
        return new ImageRequest(activity);
    }
}
