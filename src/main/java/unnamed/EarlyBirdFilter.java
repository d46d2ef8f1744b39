/*
 * Pairs the early_bird shader with five lookup images. The constructor sets textureCount to 5 to
 * match the slots that loadTextures fills.
 */
package unnamed;

import android.content.Context;

public class EarlyBirdFilter extends TexturedGlslFilter
{
    public EarlyBirdFilter(Context context) { super(context, "filter/fsh/insta/early_bird.glsl"); textureCount = 5; }

    @Override
    public void loadTextures()
    {
        // The superclass load runs first, and only then are slots filled; indices 0 to 4 must stay
        // below textureCount.
        super.loadTextures();
        textures[0].load(context, "filter/textures/inst/earlybirdcurves.png");
        textures[1].load(context, "filter/textures/inst/earlybirdoverlaymap_new.png");
        textures[2].load(context, "filter/textures/inst/vignettemap_new.png");
        textures[3].load(context, "filter/textures/inst/earlybirdblowout.png");
        textures[4].load(context, "filter/textures/inst/earlybirdmap.png");
    }
}
