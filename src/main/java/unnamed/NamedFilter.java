/*
 * Loads a shader by name; "Grain" reads filter/fsh/named/grain.glsl.
 */
package unnamed;

import android.content.Context;

/**
 * A shader filter found by its name: filter/fsh/named/<name in lower case>.glsl.
 */
public class NamedFilter extends GlslFilter {
    public NamedFilter(Context context, String name) {
        super(context, "filter/fsh/named/" + name.toLowerCase() + ".glsl");
    }
}
