/*
 * Robolectric tests of the text-effect screen. They drive its buttons, seek bars, spinner and
 * colour dialogs, then read the results back from the EditText's typeface, paint flags, gravity,
 * shader, shadow, size and alpha. Save returns a picture cropped to the drawn text through a
 * static field, or shows an error when the text is empty. Each test opens a fresh activity and
 * idles the main looper so posted work runs first.
 */
package com.beltavex.name.Filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.beltavex.name.Filter.TextDemo_New.Act_TextEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import toolsappstudio.beautycameraplus.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    static Act_TextEffect open() {
        Act_TextEffect text = Robolectric.setupActivity(Act_TextEffect.class);
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void fontsStylesAndAlignment() {
        Act_TextEffect text = open();
        EditText edit = text.demoEditText;
        Spinner fonts = text.findViewById(R.id.spinnerFont);
        // The font spinner offers 18 entries.
        assertEquals(18, fonts.getAdapter().getCount());
        fonts.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting entry 3 applies the very Typeface object stored at index 3 of fontList.
        assertSame(text.fontList.get(3), edit.getTypeface());

        click(text, R.id.bold);
        // Bold and italic each toggle only their own bit: NORMAL, then BOLD, then BOLD_ITALIC,
        // then ITALIC with bold off, then NORMAL again.
        assertEquals(Typeface.BOLD, edit.getTypeface().getStyle());
        click(text, R.id.italic);
        assertEquals(Typeface.BOLD_ITALIC, edit.getTypeface().getStyle());
        click(text, R.id.bold);
        assertEquals(Typeface.ITALIC, edit.getTypeface().getStyle());
        click(text, R.id.italic);
        assertEquals(Typeface.NORMAL, edit.getTypeface().getStyle());

        click(text, R.id.underline);
        click(text, R.id.strike);
        // Masked, because the paint carries other flags as well; the two decorations toggle
        // independently.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG, edit.getPaintFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        click(text, R.id.underline);
        assertEquals(0, edit.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);

        click(text, R.id.g1);
        // g1 aligns left and g3 aligns right; the mask ignores vertical gravity.
        assertEquals(Gravity.LEFT, edit.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(text, R.id.g3);
        assertEquals(Gravity.RIGHT, edit.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void coloursGradientsTilesShadowSizeAndOpacity() {
        Act_TextEffect text = open();
        EditText edit = text.demoEditText;
        click(text, R.id.la_color);
        // 0 is View.VISIBLE: the colour panel opens.
        assertEquals(0, text.findViewById(R.id.color_rel).getVisibility());
        ((SeekBar) text.findViewById(R.id.opacity_seek)).setProgress(100);
        click(text, R.id.c14);
        assertEquals(0xFF083975, edit.getCurrentTextColor());
        // Picking swatch c14 resets opacity from 100 back to full, 255, with alpha 1.
        assertEquals(255, ((SeekBar) text.findViewById(R.id.opacity_seek)).getProgress());
        assertEquals(1f, edit.getAlpha(), 0.001);

        click(text, R.id.colorpicker);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the picker without a change keeps the colour, so the picker opens on the
        // current colour.
        assertEquals(0xFF083975, edit.getCurrentTextColor());

        click(text, R.id.gradiend_color);
        assertTrue(edit.getPaint().getShader() instanceof LinearGradient);
        // A colour picked over a gradient replaces it.
        click(text, R.id.colorpicker);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A picked colour clears the gradient shader.
        assertNull(edit.getPaint().getShader());
        click(text, R.id.sh7);
        assertTrue(edit.getPaint().getShader() instanceof BitmapShader);
        click(text, R.id.sh);
        // Tile sh7 sets a bitmap shader and sh clears it.
        assertNull(edit.getPaint().getShader());

        ((SeekBar) text.findViewById(R.id.shadow_seekBar)).setProgress(10);
        // Progress 10 becomes a shadow radius of 10.
        assertEquals(10f, edit.getShadowRadius(), 0.001);
        click(text, R.id.c1);
        click(text, R.id.sd_color);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With swatch c1 chosen, confirming the shadow-colour dialog sets the shadow to
        // Color.BLACK.
        assertEquals(Color.BLACK, edit.getShadowColor());

        ((SeekBar) text.findViewById(R.id.size_seek)).setProgress(50);
        assertEquals(50, text.sizeSeekBarValue);
        // getTextSize is in pixels, so dividing by scaledDensity gives back 50 sp.
        assertEquals(50f, edit.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity, 0.01);
        ((SeekBar) text.findViewById(R.id.opacity_seek)).setProgress(51);
        // Alpha is progress over 255: 51 / 255 = 0.2.
        assertEquals(0.2f, edit.getAlpha(), 0.001);
    }

    @Test
    public void saveCropsTheDrawnTextOrAsksForText() {
        Act_TextEffect text = open();
        click(text, R.id.ivSave);
        // With empty text, Save sets this error and leaves the screen open.
        assertEquals("Please Enter Text", text.demoEditText.getError().toString());
        assertTrue(!text.isFinishing());

        text.demoEditText.setText("Hello");
        shadowOf(Looper.getMainLooper()).idle();
        click(text, R.id.ivSave);
        assertTrue(text.isFinishing());
        // With text, Save finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        int frameWidth = text.findViewById(R.id.FLText).getWidth();
        assertTrue(Act_TextEffect.resultBitmap.getWidth() > 0);
        // The result is cropped to the drawn text, so it is smaller than the FLText frame in both
        // width and height, though not empty.
        assertTrue(Act_TextEffect.resultBitmap.getWidth() < frameWidth);
        assertTrue(Act_TextEffect.resultBitmap.getHeight() < text.findViewById(R.id.FLText).getHeight());

        // A fresh screen is opened so that Back is tested without the earlier save.
        Act_TextEffect back = open();
        click(back, R.id.ivBack);
        assertTrue(back.isFinishing());
    }
}
