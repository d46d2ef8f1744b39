package unnamed;

/**
 * The effects the effect screen offers.
 */
public enum FilterType {
    CONTRAST, EARLY_BIRD, TOASTER, PINK, NONE
}
