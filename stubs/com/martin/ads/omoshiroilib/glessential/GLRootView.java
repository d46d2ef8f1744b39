/*
 * Stand-in for Omoshiroi-Lib's GLRootView, which no registry serves. Written from its caller in
 * EffectActivity, which sets the picture's width (d), height (b) and aspect ratio (c): a
 * GLSurfaceView that measures itself to that aspect ratio, as large as fits in the space its
 * parent offers.
 */
package com.martin.ads.omoshiroilib.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLRootView extends GLSurfaceView {
    public int d;
    public int b;
    public double c;

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        if (c <= 0 || width == 0 || height == 0) {
            return;
        }
        if (width < height * c) {
            height = (int) (width / c);
        } else {
            width = (int) (height * c);
        }
        setMeasuredDimension(width, height);
    }
}
