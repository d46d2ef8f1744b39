package unnamed;

import java.util.ArrayList;

/**
 * Stages run one after another; a chain is itself a stage.
 */
public class FilterChain extends GlFilter {
    public final ArrayList<GlFilter> filters = new ArrayList<>();

    public void addFilter(GlFilter filter) {
        filters.add(filter);
    }

    @Override
    public void draw(int texture, int width, int height) {
        for (GlFilter filter : filters) {
            filter.draw(texture, width, height);
        }
    }
}
