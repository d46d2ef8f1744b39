/*
 * Builds a contrast filter by handing a shader asset path to GlslFilter.
 */
package unnamed;

import android.content.Context;

public class ContrastFilter extends GlslFilter
{
    public ContrastFilter(Context context){ super(context, "filter/fsh/shadertoy/contrast.glsl"); }
}
