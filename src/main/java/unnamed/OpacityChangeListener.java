/*
 * Sets the edited text's alpha from the seek bar, dividing the progress by 255.
 */
package unnamed;

import android.widget.SeekBar;

import com.beltavex.name.Filter.TextDemo_New.Act_TextEffect;

/**
 * Fades the text: 0 is invisible, 255 fully opaque.
 */
public class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Act_TextEffect activity;

    public OpacityChangeListener(Act_TextEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress of 128 gives an alpha of about 0.5; fromUser is ignored, so progress set in
        // code fades the text too.
        activity.demoEditText.setAlpha(progress / 255f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
