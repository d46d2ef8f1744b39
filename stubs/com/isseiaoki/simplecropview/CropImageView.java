/*
 * Stand-in for SimpleCropView's CropImageView, which no registry serves here. Written from its
 * callers in CropActivity: a view that shows a bitmap under a crop frame of the chosen shape,
 * lets the frame be dragged (and, in the free modes, resized from its lower right corner),
 * rotates the image by quarter turns and returns the framed part of the image.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        public final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap image;
    private CropMode mode = CropMode.FREE;
    private int customWidth = 1, customHeight = 1;
    /** The frame, in image pixels. */
    private final RectF frame = new RectF();
    private final Matrix toView = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private boolean resizing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    public void setCustomRatio(int width, int height) {
        customWidth = width;
        customHeight = height;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (image == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees.degrees);
        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), rotation, true);
        resetFrame();
    }

    /** The framed part of the image; in CIRCLE mode everything outside the circle is transparent. */
    public Bitmap getCroppedBitmap() {
        if (image == null) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(image, Math.round(frame.left), Math.round(frame.top),
                Math.max(1, Math.round(frame.width())), Math.max(1, Math.round(frame.height())));
        if (mode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), mask);
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, mask);
        return circle;
    }

    /** Width over height of the frame, or 0 where the frame is free. */
    private float ratio() {
        switch (mode) {
            case FIT_IMAGE: return (float) image.getWidth() / image.getHeight();
            case RATIO_4_3: return 4f / 3f;
            case RATIO_3_4: return 3f / 4f;
            case RATIO_16_9: return 16f / 9f;
            case RATIO_9_16: return 9f / 16f;
            case CUSTOM: return (float) customWidth / customHeight;
            case FREE: return 0;
            default: return 1;
        }
    }

    /** The largest frame of the mode's ratio, centred on the image. */
    private void resetFrame() {
        if (image == null) {
            return;
        }
        float w = image.getWidth(), h = image.getHeight(), ratio = ratio();
        if (ratio > 0) {
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float left = (image.getWidth() - w) / 2, top = (image.getHeight() - h) / 2;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
        canvas.drawBitmap(image, toView, null);
        RectF shown = new RectF();
        toView.mapRect(shown, frame);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        RectF picture = new RectF(0, 0, image.getWidth(), image.getHeight());
        toView.mapRect(picture);
        outside.addRect(picture, Path.Direction.CW);
        if (mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE) {
            outside.addOval(shown, Path.Direction.CW);
        } else {
            outside.addRect(shown, Path.Direction.CW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        Matrix toImage = new Matrix();
        toView.invert(toImage);
        float[] p = {event.getX(), event.getY()};
        toImage.mapPoints(p);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float corner = Math.max(frame.width(), frame.height()) / 5;
                // In this stub only a touch near the lower right corner starts a resize, and any
                // other touch drags the frame; SimpleCropView's frame can be resized from each of
                // its corners.
                resizing = Math.hypot(p[0] - frame.right, p[1] - frame.bottom) < corner;
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    resize(p[0], p[1]);
                } else {
                    move(p[0] - lastX, p[1] - lastY);
                }
                invalidate();
                break;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    private void move(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, image.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, image.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves the lower right corner, keeping the ratio where the mode has one. */
    private void resize(float x, float y) {
        float min = 16, ratio = ratio();
        float w = Math.max(min, Math.min(x, image.getWidth()) - frame.left);
        float h = Math.max(min, Math.min(y, image.getHeight()) - frame.top);
        if (ratio > 0) {
            w = Math.min(w, h * ratio);
            h = w / ratio;
        }
        frame.right = frame.left + w;
        frame.bottom = frame.top + h;
    }
}
