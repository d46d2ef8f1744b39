/*
 * Decodes the JPEG the camera returns and stores it on the camera screen. It is saved and
 * previewed right away when the second entry of AppPermissions is granted. Otherwise that
 * permission is requested, and the stored snapshot is kept for the later request result.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.hardware.Camera;

import androidx.core.app.ActivityCompat;

import com.beltavex.name.selfie.Act_Camera;

/**
 * Receives the captured JPEG, keeps it as the camera screen's snapshot and saves it for the
 * preview, asking for storage first where it is not granted (request 110 then saves it).
 */
@SuppressWarnings("deprecation")
public class PictureTakenCallback implements Camera.PictureCallback {
    public final Act_Camera activity;

    public PictureTakenCallback(Act_Camera activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Stored before the permission check so the snapshot still exists after the permission
        // dialog.
        activity.snapshot = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (activity.hasPermission(activity.AppPermissions[1])) {
            activity.saveAndPreview(activity.snapshot);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{activity.AppPermissions[1]}, 110);
        }
    }
}
