/*
 * Holds one request: the model, a path or anything whose string form is one, gives the file
 * decoded in prepare, and into shows the result. The steps must run in that order, and into shows
 * nothing if prepare found no model.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loads one picture file, scaled down to the screen width, into an ImageView.
 */
public class ImageRequest {
    public final Activity activity;
    public Object model;
    /**
     * Set by whoever sets model; without it prepare decodes nothing.
     */
    public boolean isModelSet;
    public ImageTransition<?> transitionOptions;
    public Bitmap result;

    public ImageRequest(Activity activity) {
        this.activity = activity;
    }

    /** Decodes the model's file; nothing is decoded until a model is set. */
    public void prepare() {
        if (isModelSet) {
            // The screen width in pixels is passed as the size the picture is loaded for.
            result = new BitmapLoader().load(String.valueOf(model), activity.getResources().getDisplayMetrics().widthPixels);
        }
    }

    public void into(ImageView view) {
        // A null result clears the view.
        view.setImageBitmap(result);
    }
}
