/*
 * Shows the camera screen's toast telling the user that the picked image's format is not
 * supported.
 */
package unnamed;

import com.beltavex.name.selfie.Act_Camera;

public class GifPickedRunnable implements Runnable {
    public final Act_Camera activity;

    public GifPickedRunnable(Act_Camera activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Act_Camera.showToast(activity, "Image format not supported..");
    }
}
