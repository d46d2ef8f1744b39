package unnamed;

import android.content.Context;

/**
 * A stage that draws its input through a fragment shader read from the assets.
 */
public class GlslFilter extends GlFilter {
    public final Context context;
    public final String shaderPath;

    public GlslFilter(Context context, String shaderPath) {
        this.context = context;
        this.shaderPath = shaderPath;
    }

    @Override
    public void draw(int texture, int width, int height) {
    }
}
