/*
 * Opens the share chooser for a scanned image, sending the content Uri the media scanner reported
 * for it.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.beltavex.name.My_Creation.GallaryAdapter;

/**
 * Shares a picture from My Creation once the media scanner has given it a content Uri.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final GallaryAdapter adapter;

    public MediaScanListener(GallaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the shared Uri.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(Intent.createChooser(share, "Share Image using"));
    }
}
