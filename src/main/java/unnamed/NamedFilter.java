package unnamed;

import android.content.Context;

/**
 * A shader filter found by its name among the named shaders.
 */
public class NamedFilter extends GlslFilter {
    public NamedFilter(Context context, String name) {
        super(context, "filter/fsh/named/" + name.toLowerCase() + ".glsl");
    }
}
