/*
 * An ImageView that always draws through its image matrix. When fitToScreen is set, it scales the
 * bitmap to fit inside the view and centres it. Fitting is done both when a bitmap is shown and
 * whenever the view's size changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view drawn through its image matrix, so that the picture can be moved and scaled and
 * touches mapped back onto it.
 */
public class ZoomableImageView extends ImageView {
    public boolean fitToScreen;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bitmap, scaled to fit the view and centred when fitToScreen is set. */
    public void displayBitmap(Bitmap bitmap, boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
        // The image matrix is applied only with the MATRIX scale type, so this must be set before
        // fit installs one.
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A bitmap shown before layout is skipped by fit because the width is still 0; this call
        // fits it once a size is known.
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // When fitToScreen is false, whatever matrix is already there is left in place.
        if (!fitToScreen || drawable == null || getWidth() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        // CENTER scales by the smaller ratio and centres the result: a 400x300 drawable in a
        // 320x480 view scales by 0.8 to 320x240 and is moved down 120 px.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }
}
