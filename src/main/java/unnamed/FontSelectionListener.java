/*
 * Puts the typeface at the chosen position of fontList on the text being edited, keeping its
 * current style.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beltavex.name.Filter.TextDemo_New.Act_TextEffect;

/**
 * Sets the chosen font on the text being edited.
 */
public class FontSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Act_TextEffect activity;

    public FontSelectionListener(Act_TextEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Keeps bold or italic when the face changes; with no typeface set yet, style 0, normal,
        // is used.
        activity.demoEditText.setTypeface(activity.fontList.get(position), activity.demoEditText.getTypeface() == null ? 0 : activity.demoEditText.getTypeface().getStyle());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
