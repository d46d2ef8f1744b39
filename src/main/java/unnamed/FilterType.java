/*
 * Lists the effect screen's effects and builds the GlFilter for each one. The enum's name also
 * chooses its thumbnail file, so renaming a constant means renaming its PNG.
 */
package unnamed;

import android.content.Context;

/**
 * The effects the effect screen offers; each has a thumbnail thumbs/<name in lower case>.png in
 * filter/thumbs/thumbs.zip.
 */
public enum FilterType {
    /**
     * Declaration order is the list order whenever the list is filled from values().
     */
    NONE, CONTRAST, EARLY_BIRD, TOASTER, PINK;

    /** The effect's filter, or null for NONE. */
    public GlFilter create(Context context) {
        switch (this) {
            case CONTRAST: return new ContrastFilter(context);
            case EARLY_BIRD: return new EarlyBirdFilter(context);
            case TOASTER: return new ToasterFilter(context);
            case PINK: return new PinkFilter(context);
            // Only NONE reaches here; a caller that gets null adds no stage.
            default: return null;
        }
    }
}
