/*
 * drawMode decides touch handling. DRAW passes events to ZoomableImageView's own handling, and
 * IMAGE moves and scales the picture by changing its image matrix.
 */
package com.beltavex.name.draw;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import unnamed.ZoomableImageView;

/**
 * A layer of the whitening editor. In IMAGE mode a drag moves the picture and a pinch scales it;
 * in DRAW mode touches are left to its touch listener, which paints.
 */
public class ImageViewTouchAndDraw extends ZoomableImageView {

    public enum DrawMode { IMAGE, DRAW }

    public DrawMode drawMode = DrawMode.DRAW;
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Works on a copy of the current matrix and scales around the pinch focus, so the
                // point under the fingers stays in place.
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setDrawMode(DrawMode mode) {
        drawMode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawMode != DrawMode.IMAGE) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first. A drag moves the picture only with one finger and
        // no pinch running, so a pinch does not also pan.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // Updated on every event, including the down, so the first move's offset is measured from
        // where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
