/*
 * Wraps the platform Camera API's static calls in an instance, so callers count, open and inspect
 * cameras through cameraSupport.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;

/**
 * Opens and describes the device cameras.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {
    public final CameraSupport cameraSupport = new CameraSupport();

    public CameraHelper(Context context) {
    }

    /**
     * Holds copies of the two platform CameraInfo fields callers use.
     */
    public static class CameraInfo {
        public int facing;
        public int orientation;
    }

    public static class CameraSupport {
        public int getNumberOfCameras() {
            return Camera.getNumberOfCameras();
        }

        public Camera openCamera(int id) {
            return Camera.open(id);
        }

        /**
         * Reuses one info object across all ids and stops at the first camera whose facing equals
         * the given Camera.CameraInfo facing constant.
         */
        public boolean hasCamera(int facing) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == facing) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Fills the caller's object instead of returning a new one.
         */
        public void getCameraInfo(int cameraId, CameraInfo cameraInfo) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            cameraInfo.facing = info.facing;
            cameraInfo.orientation = info.orientation;
        }
    }
}
