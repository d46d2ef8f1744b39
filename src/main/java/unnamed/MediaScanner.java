/*
 * Asks the media store to index a file so galleries show it, choosing the method by the SDK level
 * the caller gives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Tells the media store that a file has changed or gone.
 */
public class MediaScanner {
    public void scanFile(Context context, String path, int sdkInt) {
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // Null MIME types let the scanner guess from the extension; with no callback, the
            // caller is not told when scanning ends.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
