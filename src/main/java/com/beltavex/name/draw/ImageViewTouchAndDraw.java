package com.beltavex.name.draw;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ZoomableImageView;

/**
 * A layer of the whitening editor: in IMAGE mode touches pan and zoom it, in DRAW mode they are
 * left to its touch listener, which paints.
 */
public class ImageViewTouchAndDraw extends ZoomableImageView {

    public enum DrawMode { IMAGE, DRAW }

    public DrawMode drawMode = DrawMode.DRAW;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(DrawMode mode) {
        drawMode = mode;
    }
}
