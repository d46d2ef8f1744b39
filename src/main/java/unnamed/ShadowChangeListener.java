/*
 * Bound to a SeekBar, sets the edit text's shadow radius to the bar's progress on every change.
 */
package unnamed;

import android.widget.SeekBar;

import com.beltavex.name.Filter.TextDemo_New.Act_TextEffect;

/**
 * Sets the radius of the text shadow, keeping its colour.
 */
public class ShadowChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Act_TextEffect activity;

    public ShadowChangeListener(Act_TextEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset is fixed at (2, 2) px and the colour is reread from the activity each time:
        // progress 10 gives radius 10, and progress 0 removes the shadow layer.
        activity.demoEditText.setShadowLayer(progress, 2, 2, activity.shadowColor);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
