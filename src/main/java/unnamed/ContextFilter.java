/*
 * Clears the whole target to fully transparent black before any later stage draws.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

/**
 * First stage: sets the viewport and clears the frame; the picture passes through unchanged.
 */
public class ContextFilter extends GlFilter {
    public final Context context;

    public ContextFilter(Context context) {
        this.context = context;
    }

    @Override
    public int draw(int texture, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Returns the input texture id unchanged, since this stage draws nothing of its own.
        return texture;
    }
}
