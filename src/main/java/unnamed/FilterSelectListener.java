package unnamed;

import com.beltavex.name.Filter.EffectActivity;

/**
 * Puts the chosen effect into the effect screen's filter chain.
 */
public class FilterSelectListener {
    public final EffectActivity activity;

    public FilterSelectListener(EffectActivity activity) {
        this.activity = activity;
    }

    public void onFilterSelected(FilterType type) {
    }
}
