/*
 * Stand-in for Omoshiroi-Lib's GLRootView, which no registry serves. Written from its caller in
 * EffectActivity, which gives it the picture's width and height: a GLSurfaceView that measures
 * itself to that aspect ratio, as large as fits in the space its parent offers.
 */
package com.martin.ads.omoshiroilib.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLRootView extends GLSurfaceView {
    private double surfaceRatio;

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A zero height passes the check and gives an infinite or undefined ratio. */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        surfaceRatio = (double) width / (double) height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        if (surfaceRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        if (width < height * surfaceRatio) {
            height = (int) (width / surfaceRatio);
        } else {
            width = (int) (height * surfaceRatio);
        }
        setMeasuredDimension(width, height);
    }
}
