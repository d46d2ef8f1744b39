/*
 * Handles an effect tap by changing the effect screen's filterChain while holding its lock.
 * Holding the lock across both steps means a draw never runs between removing the old effect and
 * adding the new one.
 */
package unnamed;

import com.beltavex.name.Filter.EffectActivity;

/**
 * Puts the chosen effect after the picture stage of the effect screen's filter chain, in place
 * of the one before; NONE leaves the picture as it is.
 */
public class FilterSelectListener {
    public final EffectActivity activity;

    public FilterSelectListener(EffectActivity activity) {
        this.activity = activity;
    }

    public void onFilterSelected(FilterType type) {
        FilterChain chain = activity.renderer.filterChain;
        // The same monitor FilterChain's synchronized methods use, so the nested calls run under
        // the lock already held.
        synchronized (chain) {
            chain.removeAllButFirst();
            GlFilter filter = type.create(activity);
            if (filter != null) {
                chain.addFilter(filter);
            }
        }
    }
}
