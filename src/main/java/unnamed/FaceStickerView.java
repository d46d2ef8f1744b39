package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker placed on the photo at a corner given in bitmap pixels, with its handles.
 */
public class FaceStickerView extends FrameLayout {
    public final ImageView imageView;
    public final ImageView borderView;
    public final ImageView scaleView;
    public final ImageView deleteView;
    public final ImageView flipView;
    public Bitmap bitmap;
    public final int angle;

    public FaceStickerView(Context context, int x, int y, Bitmap bitmap, int angle) {
        super(context);
        this.angle = angle;
        imageView = new ImageView(context);
        borderView = new ImageView(context);
        scaleView = new ImageView(context);
        deleteView = new ImageView(context);
        flipView = new ImageView(context);
        addView(imageView);
        setX(x);
        setY(y);
        setImageBitmap(bitmap);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }
}
