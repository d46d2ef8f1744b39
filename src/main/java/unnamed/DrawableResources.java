/*
 * Fixed integer resource identifiers for notification drawables and one vector test drawable, kept
 * as compile-time constants.
 */
package unnamed;

public final class DrawableResources
{
    /**
     * The notification values run consecutively from 0x7f070234 to 0x7f07023f, one per name, so
     * each must stay distinct.
     */
    static public final int notification_action_background = 0x7f070234;
    static public final int notification_bg = 0x7f070235;
    static public final int notification_bg_low = 0x7f070236;
    static public final int notification_bg_low_normal = 0x7f070237;
    static public final int notification_bg_low_pressed = 0x7f070238;
    static public final int notification_bg_normal = 0x7f070239;
    static public final int notification_bg_normal_pressed = 0x7f07023a;
    static public final int notification_icon_background = 0x7f07023b;
    static public final int notification_template_icon_bg = 0x7f07023c;
    static public final int notification_template_icon_low_bg = 0x7f07023d;
    static public final int notification_tile_bg = 0x7f07023e;
    static public final int notify_panel_notification_icon_bg = 0x7f07023f;

    /**
     * Written in decimal, unlike the entries above; as a static final int it is inlined into
     * callers at compile time.
     */
    static public final int abc_vector_test = 2131165275;
}
