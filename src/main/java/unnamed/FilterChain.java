/*
 * Runs a list of GlFilter stages in order, handing the texture one draws to the next. Every method
 * locks the chain, so the UI thread can change the list while the GL thread draws. Stages taken
 * out are not freed at once but queued in removed, and the next draw on the GL thread destroys
 * them before drawing.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Stages run one after another, each reading what the one before drew; a chain is itself a
 * stage. Stages may be swapped from the UI thread while the GL thread draws.
 */
public class FilterChain extends GlFilter {
    public final ArrayList<GlFilter> filters = new ArrayList<>();
    /**
     * Stages waiting to be destroyed on the GL thread, where their GL objects can be deleted.
     */
    private final ArrayList<GlFilter> removed = new ArrayList<>();

    public synchronized void addFilter(GlFilter filter) {
        filters.add(filter);
    }

    /** Takes every stage after the first out; their GPU resources are freed at the next draw. */
    public synchronized void removeAllButFirst() {
        // Pops from the end until one is left; for stages [A, B, C], C then B are queued and only
        // A remains.
        while (filters.size() > 1) {
            removed.add(filters.remove(filters.size() - 1));
        }
    }

    @Override
    public synchronized int draw(int texture, int width, int height) {
        // Runs first, so no removed stage is ever drawn again.
        for (GlFilter filter : removed) {
            filter.destroy();
        }
        removed.clear();
        // With an empty list the input texture comes back as it is.
        for (GlFilter filter : filters) {
            texture = filter.draw(texture, width, height);
        }
        return texture;
    }

    @Override
    public synchronized void destroy() {
        for (GlFilter filter : filters) {
            filter.destroy();
        }
    }
}
