package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows a bitmap fitted to the view.
 */
public class ZoomableImageView extends ImageView {

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayBitmap(Bitmap bitmap, boolean fit) {
        setScaleType(fit ? ScaleType.FIT_CENTER : ScaleType.MATRIX);
        setImageBitmap(bitmap);
    }
}
