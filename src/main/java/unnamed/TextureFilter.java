/*
 * Uses the plain texture shader asset and sets flipY when constructed, before the filter is used.
 */
package unnamed;

import android.content.Context;

/**
 * Draws the source picture unchanged, turned the right way up, so later stages read it as GL
 * draws it.
 */
public class TextureFilter extends GlslFilter {
    public TextureFilter(Context context) {
        super(context, "filter/fsh/texture.glsl");
        flipY = true;
    }
}
