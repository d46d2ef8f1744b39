/*
 * Bound to a SeekBar, copies each progress value into the activity and applies it as the edit
 * text's size.
 */
package unnamed;

import android.widget.SeekBar;

import com.beltavex.name.Filter.TextDemo_New.Act_TextEffect;

/**
 * Sets the text size, in sp.
 */
public class SizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Act_TextEffect activity;

    public SizeChangeListener(Act_TextEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stored before it is applied, so other code in the activity can read the last chosen
        // size.
        activity.sizeSeekBarValue = progress;
        // The float overload takes sp: progress 50 gives 50 sp, which is 50 times scaledDensity in
        // pixels.
        activity.demoEditText.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
