/*
 * Renders the source bitmap through rootChain on the GL thread and then draws the result onto the
 * screen. onSurfaceCreated turns sourceBitmap into a texture, so the bitmap must be set before the
 * surface is created. onSurfaceChanged stores the surface size, and onDrawFrame uses it as the
 * output size of every stage.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the source picture through the root filter chain and shows the result.
 */
public class FilterRenderer implements GLSurfaceView.Renderer {
    public GLSurfaceView surfaceView;
    public Context context;
    public FilterChain rootChain;
    /**
     * The chain FilterSelectListener changes when an effect is picked.
     */
    public FilterChain filterChain;
    public Bitmap sourceBitmap;
    public int sourceTexture;
    /**
     * Copies the final texture to the screen: toScreen makes it draw into the default framebuffer.
     */
    public GlslFilter screen;
    public int width, height;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        sourceTexture = GlslFilter.newTexture(sourceBitmap, 0, 0);
        screen = new GlslFilter(context, "filter/fsh/texture.glsl");
        screen.toScreen = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The screen stage runs last, so every stage in rootChain draws off screen.
        screen.draw(rootChain.draw(sourceTexture, width, height), width, height);
    }
}
