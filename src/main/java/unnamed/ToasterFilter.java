/*
 * Pairs the toaster2 shader with five lookup images, and the constructor sets textureCount to 5 to
 * match the slots loaded below.
 */
package unnamed;

import android.content.Context;

public class ToasterFilter extends TexturedGlslFilter
{
    public ToasterFilter(Context context){ super(context, "filter/fsh/instb/toaster2.glsl"); textureCount = 5; }
    @Override
    public void loadTextures()
    {
        // Base loading runs before the five slots, 0 through 4, are each filled from an asset.
        super.loadTextures();
        textures[0].load(context, "filter/textures/inst/toastermetal.png");
        textures[1].load(context, "filter/textures/inst/toastersoftlight.png");
        textures[2].load(context, "filter/textures/inst/toastercurves.png");
        textures[3].load(context, "filter/textures/inst/toasteroverlaymapwarm.png");
        textures[4].load(context, "filter/textures/inst/toastercolorshift.png");
    }
}
