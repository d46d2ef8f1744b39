/*
 * Backs the font spinner with a list of typefaces. Each row, closed or open, shows the label
 * followed by its 1-based position, drawn in that row's typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font spinner: each row shows the label in its own typeface.
 */
public class FontAdapter extends ArrayAdapter<Typeface> {
    public final String label;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String label) {
        // The standard spinner layouts have a TextView as their root, which makes the casts in
        // getView and getDropDownView hold.
        super(context, android.R.layout.simple_spinner_item, fonts);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.label = label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return style((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return style((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView style(TextView view, int position) {
        // Position 0 with label "Font" shows "Font 1".
        view.setText(label + " " + (position + 1));
        view.setTypeface(getItem(position));
        return view;
    }
}
