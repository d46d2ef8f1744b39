package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the source picture through the filter chain.
 */
public class FilterRenderer implements GLSurfaceView.Renderer {
    public GLSurfaceView surfaceView;
    public Context context;
    public FilterChain rootChain;
    public FilterChain filterChain;
    public Bitmap sourceBitmap;
    public int width, height;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        rootChain.draw(0, width, height);
    }
}
