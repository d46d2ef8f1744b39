/*
 * Small static helpers that resolve a colour resource id into an image tint or a text colour, and
 * that load an asset font and append it to a caller's list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class StringHelper {

    public static void tintImage(Context context, int colorRes, ImageView view) {
        view.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void tintText(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void loadTypeface(Context context, String assetPath, ArrayList<Typeface> typefaces) {
        // Appends rather than replaces, so the list's order is the order of the calls.
        typefaces.add(Typeface.createFromAsset(context.getAssets(), assetPath));
    }
}
