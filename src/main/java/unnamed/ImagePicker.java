/*
 * Starts a gallery pick with choose, and later finishes it with submit, passing in the result the
 * activity received. submit ignores other request codes and does its work on a new thread, copying
 * the picked content into a timestamped file under outputPath. The listener is then told the
 * file's path or an error message, from that thread. outputPath must be the same for choose and
 * submit, which is why choose returns it.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts a gallery pick for result and, given the result, copies the picked image into a local
 * file and reports it to the listener from a worker thread.
 */
public class ImagePicker {
    public final Activity activity;
    public final int requestCode;
    /**
     * Must be set before submit runs, as the worker thread calls it without a check.
     */
    public ImagePickListener listener;
    public boolean autoProcess;
    /** The folder picked images are copied into. */
    public String outputPath;

    public ImagePicker(Activity activity, int requestCode, boolean autoProcess) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.autoProcess = autoProcess;
    }

    /**
     * Starts the pick and returns the output folder, which a new picker can be given to finish
     * the pick if this one is lost.
     */
    public String choose() {
        // Defaults to a picked folder in the external cache when none was given.
        if (outputPath == null) {
            outputPath = new File(activity.getExternalCacheDir(), "picked").getAbsolutePath();
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
        return outputPath;
    }

    public void submit(int requestCode, final Intent data) {
        // Lets one shared result handler pass every result here.
        if (requestCode != this.requestCode) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A cancelled pick gives null data or a null Uri, and both are reported as an
                // error.
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    listener.onError("No image was picked");
                    return;
                }
                try {
                    listener.onImagePicked(new PickedImage(copyToOutput(uri)));
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null" instead of failing.
                    listener.onError(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /** The copy keeps the image's extension, taken from its MIME type where there is one. */
    private String copyToOutput(Uri uri) throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        // Uses the resolver's MIME type first; image/png gives png.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (extension == null) {
            // Falls back to the extension in the Uri's own text when the MIME type gives none.
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (extension == null || extension.isEmpty()) {
            extension = "jpg";
        }
        File folder = new File(outputPath);
        folder.mkdirs();
        // A millisecond timestamp names the file, so repeated picks get different names.
        File file = new File(folder, System.currentTimeMillis() + "." + extension);
        InputStream in = resolver.openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
