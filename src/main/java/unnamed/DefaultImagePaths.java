package unnamed;

import android.graphics.Bitmap;

/**
 * Hands images from one screen to the next.
 */
public class DefaultImagePaths {
    /** The cropped, display-sized bitmap, read by Act_MakeUp. */
    public static Bitmap selectedBitmap;
    /** The file the crop screen saved last, opened by Act_Beauty. */
    public static String savedFilePath;
    /** The picture the share screen shows and sends. */
    public static String finalImagePath;
}
