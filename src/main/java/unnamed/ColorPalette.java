/*
 * Opaque ARGB colours. A swatch's position here is the index that the picker strip and the applied
 * colour share.
 */
package unnamed;

/**
 * The hair colour swatches.
 */
public class ColorPalette {
    public static int[] colors = {0xFF3B2219, 0xFF6A4E42, 0xFFA56B46, 0xFFE6BE8A, 0xFFB55239, 0xFF8D1D2C,
            0xFF4E2A84, 0xFF1F4E8C, 0xFF2E7D32, 0xFFE91E63, 0xFFB0B0B0, 0xFF000000};
}
