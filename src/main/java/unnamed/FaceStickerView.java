/*
 * Places a picture on the photo as a movable sticker, framed by a border and three corner handles.
 * The frame is laid out a half handle larger than the picture on every side, so each handle sits
 * centered on a picture corner. The sticker's own touch handler moves the frame, and the scale
 * handle's listener resizes the picture and border together through resize. Both handlers read and
 * write the same lastX, so a drag on either starts from the last raw position seen. Delete removes
 * the view from its parent, and flip swaps in a mirrored copy of the current bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the photo. Its picture's top-left corner is placed at x, y of the sticker layer.
 * It shows a border and handles: delete (top left), flip (top right) and scale (bottom right).
 * Dragging the sticker moves it, dragging the scale handle resizes it keeping its shape; a touch
 * shows the handles again after they were hidden.
 */
public class FaceStickerView extends FrameLayout {
    /**
     * Child 0; FIT_XY stretches the bitmap to whatever size resize gives this view.
     */
    public final ImageView imageView;
    /**
     * Child 1, given the same size and margins as the picture so its white stroke outlines it
     * exactly.
     */
    public final View borderView;
    public final ImageView scaleView;
    public final ImageView deleteView;
    public final ImageView flipView;
    public Bitmap bitmap;
    /**
     * Side of each handle in pixels, 24 dp converted for the screen density; half of it is the
     * margin around the picture.
     */
    private final int handle;
    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into a delta.
     */
    private float lastX, lastY;

    public FaceStickerView(Context context, int x, int y, Bitmap bitmap, int angle) {
        super(context);
        // Set before the handles and resize run, because both read it.
        handle = StoragePaths.dpToPx(context, 24);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        borderView = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, Color.WHITE);
        borderView.setBackground(frame);
        deleteView = handle(android.R.drawable.ic_delete, Gravity.TOP | Gravity.LEFT);
        flipView = handle(android.R.drawable.ic_menu_rotate, Gravity.TOP | Gravity.RIGHT);
        scaleView = handle(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.RIGHT);
        addView(imageView, 0);
        addView(borderView, 1);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setImageBitmap(bitmap);
        // The frame's top-left sits a half handle above and left of the picture; with a 24 px
        // handle and x = 100, the frame goes to 88 so the picture starts at 100.
        setX(x - handle / 2f);
        setY(y - handle / 2f);
        // Removes the whole sticker from the layer it was added to; the view must have a parent
        // when this runs.
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(FaceStickerView.this);
            }
        });
        flipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A horizontal mirror: x is negated and y kept.
                Matrix mirror = new Matrix();
                mirror.preScale(-1, 1);
                // Always mirrors the bitmap currently shown, so a second tap restores the first
                // orientation.
                Bitmap shown = FaceStickerView.this.bitmap;
                // this.bitmap is already set, so setImageBitmap keeps the sticker's current size
                // instead of resetting it.
                setImageBitmap(Bitmap.createBitmap(shown, 0, 0, shown.getWidth(), shown.getHeight(), mirror, false));
            }
        });
        scaleView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // New width is the current width plus the horizontal drag, but never smaller
                    // than one handle; dragging 30 px right on a 200 px picture gives 230.
                    int width = Math.max(handle, imageView.getLayoutParams().width + Math.round(event.getRawX() - lastX));
                    // Height follows the bitmap's aspect ratio in integer math; for a 200 x 100
                    // bitmap a width of 230 gives 115.
                    resize(width, width * FaceStickerView.this.bitmap.getHeight() / FaceStickerView.this.bitmap.getWidth());
                }
                // Updated on every event, including the first down, so the first move has a
                // starting point.
                lastX = event.getRawX();
                return true;
            }
        });
    }

    private ImageView handle(int icon, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        addView(view, new LayoutParams(handle, handle, gravity));
        return view;
    }

    /** A new sticker starts at its picture's size; one already shown keeps the size it has. */
    public void setImageBitmap(Bitmap bitmap) {
        // Only the first bitmap sets the size; later ones, such as a flipped copy, are stretched
        // into the current one.
        if (this.bitmap == null) {
            resize(bitmap.getWidth(), bitmap.getHeight());
        }
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** Shows the picture at this size, with the handles on its corners. */
    private void resize(int width, int height) {
        // Both views get their own LayoutParams object with the same size and margins, so they
        // always stay the same size.
        for (View view : new View[]{imageView, borderView}) {
            LayoutParams params = new LayoutParams(width, height);
            params.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
            view.setLayoutParams(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch shows the border and all three handles again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (View view : new View[]{borderView, scaleView, deleteView, flipView}) {
                view.setVisibility(VISIBLE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are used because the view itself moves; coordinates local to it
            // would shift under the finger.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // Stored for every action so the next move measures from here.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
