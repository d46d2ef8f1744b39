package unnamed;

import android.content.Context;

/**
 * Draws the source picture unchanged.
 */
public class TextureFilter extends GlslFilter {
    public TextureFilter(Context context) {
        super(context, "filter/fsh/texture.glsl");
    }
}
