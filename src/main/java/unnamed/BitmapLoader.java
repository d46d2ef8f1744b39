/*
 * Reads the bounds first and decodes at the largest power-of-two subsampling that still reaches
 * the target width. It then scales down to the exact width.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file no wider than a given width, keeping its aspect ratio.
 */
public class BitmapLoader {

    /** Returns null when the file cannot be decoded. */
    public Bitmap load(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // For example, a 4000 px wide image with target 1080: 4000/2 = 2000 keeps sample 2, while
        // 4000/4 = 1000 would fall short. So it decodes 2000 wide and scales to 1080.
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && bitmap.getWidth() > width) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        }
        return bitmap;
    }
}
