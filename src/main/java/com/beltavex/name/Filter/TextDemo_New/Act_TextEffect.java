/*
 * Lets the user style one editable text field, then renders the frame around it into a bitmap
 * cropped to its visible pixels and hands that bitmap back to the caller. The styles cover font,
 * bold, italic, underline, strike-through, alignment, solid color, bitmap or gradient shader, and
 * shadow color. onCreate binds every view and registers this activity as the click listener for
 * buttons and tabs. The seek bars and the font spinner report to separate listener objects that
 * receive this activity. onClick dispatches by view id. Color, shader and shadow actions first
 * call resetSelection, then either paint the view directly or, when the matching mode field holds
 * another value, route through applyTextColor or applyShaderImage. Saving stores the cropped
 * capture in the static resultBitmap and finishes the activity.
 */
package com.beltavex.name.Filter.TextDemo_New;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Random;

import unnamed.FontAdapter;
import unnamed.FontSelectionListener;
import unnamed.GradientShaderFactory;
import unnamed.OpacityChangeListener;
import unnamed.ShadowChangeListener;
import unnamed.SizeChangeListener;
import unnamed.StringHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements OnClickListener itself, so one onClick method serves every button and tab that
 * onCreate registers. Views are looked up only in onCreate, so the view fields below stay null
 * until that method has run, and any call into this class before then would dereference null.
 */
public class Act_TextEffect extends ComponentActivity implements View.OnClickListener {

    /**
     * The alignment and style buttons are held only so onCreate can attach this activity as their
     * listener. onClick identifies the pressed control by its view id, not by comparing against
     * these references.
     */
    public Button alignCenterButton;
    public Button alignLeftButton;
    public Button alignRightButton;
    public Button boldButton;
    public Button clearShaderButton;
    public ImageView backImageView;
    public Button gradientColorButton;

    /**
     * The single text view that every action in this class styles. Its paint, typeface, gravity,
     * shadow layer and text are all changed in place, and the save action captures the frame that
     * contains it.
     */
    public EditText demoEditText;
    public FontAdapter fontAdapter;
    public Spinner fontSpinner;
    /**
     * Typefaces handed to the font adapter in the order onCreate adds them. The spinner's item
     * positions therefore follow the order of the loading calls in onCreate.
     */
    public ArrayList<Typeface> fontList;
    public LinearLayout shaderLayout;
    public LinearLayout shadowLayout;
    public LinearLayout colorLayout;
    public RelativeLayout shadowRelative;
    public RelativeLayout colorRelative;
    public LinearLayout sizeLayout;
    public RelativeLayout opacityRelative;
    public RelativeLayout topOptionLayout;
    public LinearLayout shaderContainer;
    public Button italicButton;
    /**
     * Thirty-six shader buttons are declared here in lexical order of their numbers. onCreate
     * wires them in numeric order, and onClick tells them apart by view id.
     */
    public Button shaderButton1;
    public Button shaderButton10;
    public Button shaderButton11;
    public Button shaderButton12;
    public Button shaderButton13;
    public Button shaderButton14;
    public Button shaderButton15;
    public Button shaderButton16;
    public Button shaderButton17;
    public Button shaderButton18;
    public Button shaderButton19;
    public Button shaderButton2;
    public Button shaderButton20;
    public Button shaderButton21;
    public Button shaderButton22;
    public Button shaderButton23;
    public Button shaderButton24;
    public Button shaderButton25;
    public Button shaderButton26;
    public Button shaderButton27;
    public Button shaderButton28;
    public Button shaderButton29;
    public Button shaderButton3;
    public Button shaderButton30;
    public Button shaderButton31;
    public Button shaderButton32;
    public Button shaderButton33;
    public Button shaderButton34;
    public Button shaderButton35;
    public Button shaderButton36;
    public Button shaderButton4;
    public Button shaderButton5;
    public Button shaderButton6;
    public Button shaderButton7;
    public Button shaderButton8;
    public Button shaderButton9;
    public Button shadowColorButton;
    public SeekBar shadowSeekBar;
    public ImageView saveImageView;
    public SeekBar sizeSeekBar;
    /**
     * Matches the starting progress onCreate gives the size seek bar, whose range it sets to 0
     * through 70.
     */
    public int sizeSeekBarValue = 30;
    public Button strikeButton;
    public Button underlineButton;
    public boolean hasPendingChange;

    /**
     * Holds the gradient picked on the most recent gradient click. The text paint keeps its own
     * reference once setShader is called, so reassigning or clearing this field alone does not
     * change what the text shows.
     */
    public Shader gradientShader;
    public FrameLayout textFrame;
    /**
     * Rebuilt on every gradient click with the text view's size at that moment, so each new
     * gradient is sized to the current bounds rather than to the bounds at startup.
     */
    public GradientShaderFactory gradientFactory;
    /**
     * The text view's size as read on the last gradient click. Both are 0 until that click, and
     * both are also 0 if the view has not been laid out yet when it is pressed.
     */
    public int viewHeight;
    public int viewWidth;
    /**
     * Static, so it outlives this activity instance. Each successful save overwrites it. It can
     * hold null when the captured frame has no pixel with nonzero alpha.
     */
    public static Bitmap resultBitmap;
    /**
     * Last chosen text color. The swatches and the picker keep it in step with the view.
     */
    public int currentColor = Color.WHITE;
    public String textBuffer = "";
    public String fontPath = "";
    public String textColorName = "";
    public String shaderName = "";
    /**
     * resetSelection keeps selectionStartIndex no greater than selectionEnd, and both at zero or
     * above. When the text view is not focused they cover the whole text, from 0 to its length.
     */
    public int selectionEnd = 0;
    public int selectionStartIndex = 0;
    /**
     * Compared with equals in the color actions. The default "textclr" takes the branch that
     * clears the paint shader and sets the text color directly. Any other value routes through
     * applyShaderImage("null") and applyTextColor instead.
     */
    public String colorMode = "textclr";
    /**
     * With the default "textshader", shader actions set or clear the paint shader directly. Any
     * other value sends the drawable's name, or the string "null", to applyShaderImage.
     */
    public String shaderMode = "textshader";
    /**
     * While this holds "textshadow", the shadow color action seeds its dialog from the view and
     * writes the chosen color back to the view's shadow layer. With any other value the dialog
     * opens on the stored shadowColor and its OK changes nothing.
     */
    public String shadowMode = "textshadow";
    public boolean isActive = true;
    public String lastShaderName = "null";
    public String lastFontName = "null";
    public String lastImageName = "null";
    public String lastTextName = "null";
    public String lastColorName = "null";

    public String textA = "";
    public int selectedIndex;
    /**
     * Used as the shadow dialog's starting color. When shadowMode is "textshadow" it is refreshed
     * from the view before each open and updated after each OK.
     */
    public int shadowColor = Color.BLACK;
    /**
     * Picks one of the three gradient factory methods with equal odds on each gradient click.
     */
    public Random random = new Random();
    /**
     * Its listener is attached in onCreate. Every color action later forces its progress to 255,
     * and that call is clamped to whatever maximum the layout gives this bar.
     */
    public SeekBar opacitySeekBar;

    @Override
    public void onBackPressed() {
        // Forwards the press to the dispatcher so that enabled callbacks registered there run
        // first. When none are enabled, ComponentActivity's dispatcher falls back to the default
        // back behavior, which finishes the activity.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Ids are matched in stages. The outer switch handles style toggles, the color picker,
        // gradient, save and shadow color. Each inner default opens the next switch, for
        // alignment, then panel tabs, then shaders, then fixed colors. An id matched nowhere does
        // nothing.
        switch (view.getId()) {
            case toolsappstudio.beautycameraplus.R.id.strike:
                // The else branch clears only the strike-through bit and keeps underline and any
                // other paint flags.
                if ((this.demoEditText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != Paint.STRIKE_THRU_TEXT_FLAG) {
                    // Worked case with Paint's flag values: underline-only flags 0x08 OR 0x10 give
                    // 0x18. A second click masks with ~0x10, giving 0x08 again, so underline
                    // survives.
                    this.demoEditText.setPaintFlags(this.demoEditText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                } else {
                    this.demoEditText.setPaintFlags(this.demoEditText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                }
            case toolsappstudio.beautycameraplus.R.id.underline:
                // The else branch clears only the underline bit.
                if ((this.demoEditText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != Paint.UNDERLINE_TEXT_FLAG) {
                    // Worked case: strike-only flags 0x10 OR 0x08 give 0x18. Toggling off leaves
                    // 0x10, so strike-through survives. TextView redraws after setPaintFlags, so
                    // no explicit invalidate is needed here.
                    this.demoEditText.setPaintFlags(this.demoEditText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                } else {
                    this.demoEditText.setPaintFlags(this.demoEditText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
            case toolsappstudio.beautycameraplus.R.id.italic:
                // Italic toggle: ITALIC goes to NORMAL, BOLD_ITALIC goes to BOLD, and NORMAL and
                // BOLD gain the italic bit.
                if (this.demoEditText.getTypeface().getStyle() != Typeface.ITALIC) {
                    if (this.demoEditText.getTypeface().getStyle() != Typeface.BOLD_ITALIC) {
                        // TextView.setTypeface(face, style) asks for a face in that style and
                        // synthesizes any part the font lacks, using fake bold or text skew.
                        // Worked case: BOLD (1) OR ITALIC (2) requests style 3.
                        this.demoEditText.setTypeface(this.demoEditText.getTypeface(), this.demoEditText.getTypeface().getStyle() | Typeface.ITALIC);
                        break;
                    } else {
                        // Worked case from BOLD_ITALIC (3): the first call drops to the family's
                        // normal face (0). The next line then reads style 0 and requests 0 OR
                        // BOLD, leaving plain bold (1).
                        this.demoEditText.setTypeface(Typeface.create(this.demoEditText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                        this.demoEditText.setTypeface(this.demoEditText.getTypeface(), this.demoEditText.getTypeface().getStyle() | Typeface.BOLD);
                        break;
                    }
                } else {
                    // Typeface.create with NORMAL gives the normal face of the same family, which
                    // clears italic without changing the font.
                    this.demoEditText.setTypeface(Typeface.create(this.demoEditText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    break;
                }
            case toolsappstudio.beautycameraplus.R.id.bold:
                // The bold toggle mirrors the italic one. BOLD goes to NORMAL, BOLD_ITALIC goes to
                // ITALIC, and NORMAL and ITALIC gain the bold bit.
                if (this.demoEditText.getTypeface().getStyle() == Typeface.BOLD) {
                    // Only an exact BOLD (1) goes straight back to normal. BOLD_ITALIC is handled
                    // below so that italic survives.
                    this.demoEditText.setTypeface(Typeface.create(this.demoEditText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                } else if (this.demoEditText.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                    // Worked case from BOLD_ITALIC (3): reset to style 0, then 0 OR ITALIC
                    // requests style 2, so only the italic part remains.
                    this.demoEditText.setTypeface(Typeface.create(this.demoEditText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    this.demoEditText.setTypeface(this.demoEditText.getTypeface(), this.demoEditText.getTypeface().getStyle() | Typeface.ITALIC);
                } else {
                    // Reached for NORMAL (0) or ITALIC (2). ORing BOLD gives 1 or 3 respectively,
                    // so an existing italic is kept.
                    this.demoEditText.setTypeface(this.demoEditText.getTypeface(), this.demoEditText.getTypeface().getStyle() | Typeface.BOLD);
                }
                // A bolder face can change glyph widths. The view is redrawn and remeasured so
                // that wrapping and the frame size follow the new text width.
                this.demoEditText.invalidate();
                this.demoEditText.requestLayout();
                break;
            case toolsappstudio.beautycameraplus.R.id.colorpicker:
                // Runs before the dialog opens. It records the selection range and hides the
                // cursor, and when the range is not the whole text it may also hide the keyboard.
                resetSelection();
                if (this.colorMode.equals("textclr")) {
                    // In this mode the dialog is seeded from what the view currently draws, not
                    // from the stored field, so a color set by some other path is still the
                    // starting point.
                    this.currentColor = this.demoEditText.getCurrentTextColor();
                    new AmbilWarnaDialog(this, this.currentColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                        }

                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                            // The mode is read again when OK is pressed, because the dialog
                            // returns later and colorMode is a public field that could have
                            // changed while the dialog was open.
                            if (Act_TextEffect.this.colorMode.equals("textclr")) {
                                // As with the swatches, a shader left on the paint would cover the
                                // picked color.
                                Act_TextEffect.this.demoEditText.getPaint().setShader(null);
                                Act_TextEffect.this.demoEditText.postInvalidate();
                                Act_TextEffect.this.demoEditText.requestLayout();
                                // The color is set after the shader is removed and the redraw
                                // requested, so the redraw that follows draws plain colored text.
                                Act_TextEffect.this.demoEditText.setTextColor(color);
                                // Kept in step with the view. In this mode the next picker open
                                // reads the view's color again anyway.
                                Act_TextEffect.this.currentColor = color;
                            } else {
                                // The non-default path does not touch the paint shader. It passes
                                // the string "null" so applyShaderImage skips any drawable lookup,
                                // and then hands the picked color to applyTextColor.
                                Act_TextEffect.this.applyShaderImage("null");
                                Act_TextEffect.this.applyTextColor(color);
                                Act_TextEffect.this.currentColor = color;
                            }
                            // SeekBar.setProgress notifies the bar's listener when the value
                            // changes, so the opacity listener's handling runs here as if the user
                            // had dragged the bar to 255.
                            Act_TextEffect.this.opacitySeekBar.setProgress(255);
                        }
                    }).show();
                    return;
                }
                if (!this.demoEditText.getTag().equals("text_tv") && !this.demoEditText.getTag().equals("text_tv1")
                        && !this.demoEditText.getTag().equals("text_tv2") && !this.demoEditText.getTag().equals("text_tv3")) {
                    this.demoEditText.getTag().equals("text_tv4");
                }
                // the colour picker only works in "textclr" mode
                throw new NullPointerException();
            case toolsappstudio.beautycameraplus.R.id.gradiend_color:
                // The size is read at click time so each gradient matches the view's current
                // bounds. Before layout both values are 0.
                this.viewWidth = this.demoEditText.getWidth();
                this.viewHeight = this.demoEditText.getHeight();
                this.gradientFactory = new GradientShaderFactory(this, new Point(this.viewWidth, this.viewHeight));
                // nextInt(3) returns 0, 1 or 2, each with equal chance, selecting the primary,
                // secondary or tertiary factory method.
                int nextInt = this.random.nextInt(3);
                if (nextInt == 0) {
                    this.gradientShader = this.gradientFactory.createPrimaryShader();
                } else {
                    if (nextInt == 1) {
                        this.gradientShader = this.gradientFactory.createSecondaryShader();
                    } else {
                        this.gradientShader = this.gradientFactory.createTertiaryShader();
                    }
                }
                // Every shader branch in this class switches to a software layer before setting the
                // paint shader.
                this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // Replaces any bitmap shader already on the paint. Only one shader applies at a
                // time, and while it is set it takes the place of the solid text color.
                this.demoEditText.getPaint().setShader(this.gradientShader);
                return;
            case toolsappstudio.beautycameraplus.R.id.ivSave:
                // Removing focus stops the cursor being drawn, and clearing composing text removes
                // the keyboard's composing spans, so neither appears in the captured pixels.
                this.demoEditText.clearFocus();
                this.demoEditText.clearComposingText();
                // Only a zero-length text is rejected. Text made of spaces passes this check, and
                // the capture may then find no visible pixel and store null.
                if (!this.demoEditText.getText().toString().isEmpty()) {
                    // The whole frame is captured, not just the text view, so the frame's children
                    // and any frame background become part of the image and affect the crop.
                    resultBitmap = captureTrimmedBitmap(this.textFrame);
                    // The caller reads the image from the static resultBitmap, not from an Intent.
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                // Shows the error on the field and keeps the activity open. No result is set on
                // this path.
                this.demoEditText.setError("Please Enter Text");
                return;
            case toolsappstudio.beautycameraplus.R.id.sd_color:
                if (this.shadowMode.equals("textshadow")) {
                    // When the mode differs, the dialog opens on the last stored shadowColor,
                    // which starts as black.
                    this.shadowColor = this.demoEditText.getShadowColor();
                }
                new AmbilWarnaDialog(this, this.shadowColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                        // Called on OK rather than before the dialog, unlike the text color
                        // picker, so the selection is read after the dialog closes.
                        Act_TextEffect.this.resetSelection();
                        if (Act_TextEffect.this.shadowMode.equals("textshadow")) {
                            // Radius and offsets are read back from the view so that only the
                            // color changes. A radius of 0 removes the shadow layer, so a new
                            // color does not show until a nonzero radius is set.
                            Act_TextEffect.this.demoEditText.setShadowLayer(Act_TextEffect.this.demoEditText.getShadowRadius(), Act_TextEffect.this.demoEditText.getShadowDx(), Act_TextEffect.this.demoEditText.getShadowDy(), color);
                            Act_TextEffect.this.shadowColor = color;
                        }
                    }
                }).show();
                return;
            default:
                switch (view.getId()) {
                    case toolsappstudio.beautycameraplus.R.id.g1:
                        // TextView.setGravity adds TOP when no vertical bits are given, so any
                        // earlier vertical centering is replaced. LEFT is absolute and stays on
                        // the left in right-to-left layouts.
                        this.demoEditText.setGravity(Gravity.LEFT);
                        return;
                    case toolsappstudio.beautycameraplus.R.id.g2:
                        // Same replacement rule applies: this centers horizontally only, and
                        // TextView adds TOP as the vertical part.
                        this.demoEditText.setGravity(Gravity.CENTER_HORIZONTAL);
                        return;
                    case toolsappstudio.beautycameraplus.R.id.g3:
                        // RIGHT is absolute as well, so it does not flip in right-to-left layouts
                        // the way END would.
                        this.demoEditText.setGravity(Gravity.RIGHT);
                        return;
                    default:
                        switch (view.getId()) {
                            case toolsappstudio.beautycameraplus.R.id.la_color:
                                // The bottom panels are mutually exclusive. Each tab hides the
                                // other three panels and then toggles its own.
                                this.topOptionLayout.setVisibility(View.GONE);
                                this.opacityRelative.setVisibility(View.GONE);
                                this.shaderContainer.setVisibility(View.GONE);
                                this.shadowRelative.setVisibility(View.GONE);
                                // The check runs after the other panels are hidden, so pressing
                                // the tab of an open panel closes it and leaves nothing shown.
                                if (this.colorRelative.getVisibility() != View.VISIBLE) {
                                    this.colorRelative.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    this.colorRelative.setVisibility(View.GONE);
                                    return;
                                }
                            case toolsappstudio.beautycameraplus.R.id.la_shader:
                                this.opacityRelative.setVisibility(View.GONE);
                                this.topOptionLayout.setVisibility(View.GONE);
                                this.colorRelative.setVisibility(View.GONE);
                                this.shadowRelative.setVisibility(View.GONE);
                                // Shows the shader panel, or hides it if it was already showing.
                                // The other three panels are hidden first.
                                if (this.shaderContainer.getVisibility() != View.VISIBLE) {
                                    this.shaderContainer.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    this.shaderContainer.setVisibility(View.GONE);
                                    return;
                                }
                            case toolsappstudio.beautycameraplus.R.id.la_shadow:
                                this.opacityRelative.setVisibility(View.GONE);
                                this.topOptionLayout.setVisibility(View.GONE);
                                this.colorRelative.setVisibility(View.GONE);
                                this.shaderContainer.setVisibility(View.GONE);
                                // Shows the shadow panel, or hides it if it was already showing.
                                // The other panels are hidden first.
                                if (this.shadowRelative.getVisibility() != View.VISIBLE) {
                                    this.shadowRelative.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    this.shadowRelative.setVisibility(View.GONE);
                                    return;
                                }
                            case toolsappstudio.beautycameraplus.R.id.la_size:
                                this.colorRelative.setVisibility(View.GONE);
                                // Unlike the other tabs, this one treats the top option panel and
                                // the opacity panel as a pair. The toggle below is keyed on the
                                // top option panel's visibility only, and both panels are always
                                // set together.
                                this.opacityRelative.setVisibility(View.VISIBLE);
                                this.shaderContainer.setVisibility(View.GONE);
                                this.shadowRelative.setVisibility(View.GONE);
                                if (this.topOptionLayout.getVisibility() != View.VISIBLE) {
                                    this.topOptionLayout.setVisibility(View.VISIBLE);
                                    this.opacityRelative.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    this.topOptionLayout.setVisibility(View.GONE);
                                    this.opacityRelative.setVisibility(View.GONE);
                                    return;
                                }
                            default:
                                switch (view.getId()) {
                                    case toolsappstudio.beautycameraplus.R.id.sh:
                                        // This case removes the shader rather than setting one.
                                        // The same mode rule applies: the default mode clears the
                                        // paint, and any other mode passes the string "null"
                                        // onward.
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("null");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        // With no shader, the paint falls back to its solid text
                                        // color, so the text shows whatever color was last set on
                                        // the view.
                                        this.demoEditText.getPaint().setShader(null);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh1:
                                        // The drawable is decoded on every click and before the
                                        // mode check, so the decode also happens when the
                                        // non-default branch discards it. MIRROR tiling reflects
                                        // the image at each edge so the repeated tiles meet
                                        // without a seam.
                                        BitmapShader bitmapShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb1), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            // applyShaderImage looks the drawable up by this exact
                                            // resource name at run time. If the drawable is
                                            // renamed, this string must change with it, since the
                                            // compiler will not catch the mismatch.
                                            applyShaderImage("beautycameraplus_sb1");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader);
                                        // The redraw shows the new fill, and requesting layout
                                        // keeps the measured size current after the paint change.
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    // The shader cases follow the lexical order of their ids, so
                                    // this one comes after the first and before the second. Each
                                    // case pairs the same number in its drawable reference and in
                                    // its name string.
                                    case toolsappstudio.beautycameraplus.R.id.sh10:
                                        BitmapShader bitmapShader2 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb10), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb10");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader2);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    // Like every shader case, this one decodes its drawable and
                                    // keeps the number in the drawable reference equal to the
                                    // number in the name string passed to applyShaderImage.
                                    case toolsappstudio.beautycameraplus.R.id.sh11:
                                        BitmapShader bitmapShader3 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb11), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb11");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader3);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh12:
                                        BitmapShader bitmapShader4 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb12), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb12");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader4);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh13:
                                        BitmapShader bitmapShader5 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb13), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb13");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader5);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh14:
                                        BitmapShader bitmapShader6 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb14), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb14");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader6);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    // Same pattern as the other shader cases: decode, reset the
                                    // selection, then either set the paint shader or pass the
                                    // matching drawable name onward.
                                    case toolsappstudio.beautycameraplus.R.id.sh15:
                                        BitmapShader bitmapShader7 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb15), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb15");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader7);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh16:
                                        BitmapShader bitmapShader8 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb16), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb16");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader8);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh17:
                                        BitmapShader bitmapShader9 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb17), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb17");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader9);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh18:
                                        BitmapShader bitmapShader10 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb18), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb18");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader10);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh19:
                                        BitmapShader bitmapShader11 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb19), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb19");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader11);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    // In lexical order this case follows the nineteenth, which is
                                    // why it appears here and not right after the first.
                                    case toolsappstudio.beautycameraplus.R.id.sh2:
                                        BitmapShader bitmapShader12 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb2), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb2");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader12);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    // The twenties follow the second case in lexical order. Each
                                    // keeps its drawable reference and its name string on the same
                                    // number.
                                    case toolsappstudio.beautycameraplus.R.id.sh20:
                                        BitmapShader bitmapShader13 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb20), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb20");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader13);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh21:
                                        BitmapShader bitmapShader14 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb21), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb21");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader14);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh22:
                                        BitmapShader bitmapShader15 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb22), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb22");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader15);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh23:
                                        BitmapShader bitmapShader16 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb23), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb23");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader16);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh24:
                                        BitmapShader bitmapShader17 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb24), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb24");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader17);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh25:
                                        BitmapShader bitmapShader18 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb25), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb25");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader18);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh26:
                                        BitmapShader bitmapShader19 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb26), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb26");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader19);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh27:
                                        BitmapShader bitmapShader20 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb27), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb27");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader20);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh28:
                                        BitmapShader bitmapShader21 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb28), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb28");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader21);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh29:
                                        BitmapShader bitmapShader22 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb29), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb29");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader22);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    // The third case sits after the twenty-ninth in lexical order.
                                    // The decode, mode check and redraw are the same as in the
                                    // others.
                                    case toolsappstudio.beautycameraplus.R.id.sh3:
                                        BitmapShader bitmapShader23 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb3), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb3");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader23);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    // The thirties follow the third case. The last of them, the
                                    // thirty-sixth, is the highest shader id handled here.
                                    case toolsappstudio.beautycameraplus.R.id.sh30:
                                        BitmapShader bitmapShader24 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb30), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb30");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader24);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh31:
                                        BitmapShader bitmapShader25 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb31), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb31");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader25);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh32:
                                        BitmapShader bitmapShader26 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb32), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb32");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader26);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh33:
                                        BitmapShader bitmapShader27 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb33), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb33");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader27);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh34:
                                        BitmapShader bitmapShader28 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb34), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb34");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader28);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh35:
                                        BitmapShader bitmapShader29 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb35), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb35");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader29);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh36:
                                        BitmapShader bitmapShader30 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb36), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb36");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader30);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    // The single-digit cases from four to nine close the shader
                                    // group, again in lexical order of their ids.
                                    case toolsappstudio.beautycameraplus.R.id.sh4:
                                        BitmapShader bitmapShader31 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb4), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb4");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader31);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh5:
                                        BitmapShader bitmapShader32 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb5), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb5");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader32);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh6:
                                        BitmapShader bitmapShader33 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb6), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb6");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader33);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh7:
                                        BitmapShader bitmapShader34 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb7), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb7");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader34);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    case toolsappstudio.beautycameraplus.R.id.sh8:
                                        BitmapShader bitmapShader35 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb8), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb8");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader35);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    // The last shader case. Anything not matched by the shader ids
                                    // falls through to the fixed-color switch below.
                                    case toolsappstudio.beautycameraplus.R.id.sh9:
                                        BitmapShader bitmapShader36 = new BitmapShader(BitmapFactory.decodeResource(getResources(), toolsappstudio.beautycameraplus.R.drawable.beautycameraplus_sb9), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                        resetSelection();
                                        if (!this.shaderMode.equals("textshader")) {
                                            applyShaderImage("beautycameraplus_sb9");
                                            return;
                                        }
                                        this.demoEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        this.demoEditText.getPaint().setShader(bitmapShader36);
                                        this.demoEditText.invalidate();
                                        this.demoEditText.requestLayout();
                                        return;
                                    default:
                                        switch (view.getId()) {
                                            // Fixed-color cases all follow the same steps: reset
                                            // the selection, restore full opacity, then set the
                                            // color either directly on the view or through
                                            // applyTextColor, depending on colorMode. currentColor
                                            // is updated on both paths.
                                            case toolsappstudio.beautycameraplus.R.id.c1:
                                                resetSelection();
                                                // Restoring the opacity bar to 255 happens before
                                                // the color is applied, so the listener's reaction
                                                // to the progress change runs against the old color.
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    // The shader is cleared first because a shader on
                                                    // the paint would cover the solid color set a few
                                                    // steps later.
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    this.demoEditText.setTextColor(Color.RED);
                                                    this.currentColor = Color.RED;
                                                    return;
                                                }
                                                // In a non-default color mode the shader name "null"
                                                // skips the drawable lookup, and the color goes to
                                                // applyTextColor instead of to the view.
                                                applyShaderImage("null");
                                                applyTextColor(Color.RED);
                                                this.currentColor = Color.RED;
                                                return;
                                            case toolsappstudio.beautycameraplus.R.id.c11:
                                                resetSelection();
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    // The literal is a packed color int. It is passed
                                                    // unchanged to both the view and currentColor, so
                                                    // any edit must change all four occurrences in this
                                                    // case.
                                                    this.demoEditText.setTextColor(-1702802);
                                                    this.currentColor = -1702802;
                                                    return;
                                                }
                                                applyShaderImage("null");
                                                applyTextColor(-1702802);
                                                this.currentColor = -1702802;
                                                return;
                                            case toolsappstudio.beautycameraplus.R.id.c12:
                                                resetSelection();
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    // The same four-place rule applies to this literal:
                                                    // both branches set it on the view path or pass it
                                                    // to applyTextColor, and both store it in
                                                    // currentColor.
                                                    this.demoEditText.setTextColor(-223198);
                                                    this.currentColor = -223198;
                                                    return;
                                                }
                                                applyShaderImage("null");
                                                applyTextColor(-223198);
                                                this.currentColor = -223198;
                                                return;
                                            case toolsappstudio.beautycameraplus.R.id.c13:
                                                resetSelection();
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    // The packed color literal appears four times in
                                                    // this case and must stay identical in each of them.
                                                    this.demoEditText.setTextColor(-5366888);
                                                    this.currentColor = -5366888;
                                                    return;
                                                }
                                                applyShaderImage("null");
                                                applyTextColor(-5366888);
                                                this.currentColor = -5366888;
                                                return;
                                            case toolsappstudio.beautycameraplus.R.id.c14:
                                                resetSelection();
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    // This literal is repeated in both branches and in
                                                    // both currentColor assignments, so all four must
                                                    // change together.
                                                    this.demoEditText.setTextColor(-16238219);
                                                    this.currentColor = -16238219;
                                                    return;
                                                }
                                                applyShaderImage("null");
                                                applyTextColor(-16238219);
                                                this.currentColor = -16238219;
                                                return;
                                            case toolsappstudio.beautycameraplus.R.id.c2:
                                                // This follows the c1 swatch pattern.
                                                resetSelection();
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    this.demoEditText.setTextColor(Color.GREEN);
                                                    this.currentColor = Color.GREEN;
                                                    return;
                                                }
                                                applyShaderImage("null");
                                                applyTextColor(Color.GREEN);
                                                this.currentColor = Color.GREEN;
                                                return;
                                            case toolsappstudio.beautycameraplus.R.id.c3:
                                                // This follows the c1 swatch pattern.
                                                resetSelection();
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    this.demoEditText.setTextColor(Color.BLUE);
                                                    this.currentColor = Color.BLUE;
                                                    return;
                                                }
                                                applyShaderImage("null");
                                                applyTextColor(Color.BLUE);
                                                this.currentColor = Color.BLUE;
                                                return;
                                            case toolsappstudio.beautycameraplus.R.id.c4:
                                                // This follows the c1 swatch pattern.
                                                resetSelection();
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    this.demoEditText.setTextColor(Color.YELLOW);
                                                    this.currentColor = Color.YELLOW;
                                                    return;
                                                }
                                                applyShaderImage("null");
                                                applyTextColor(Color.YELLOW);
                                                this.currentColor = Color.YELLOW;
                                                return;
                                            case toolsappstudio.beautycameraplus.R.id.c5:
                                                // This follows the c1 swatch pattern. Color.WHITE is
                                                // also currentColor's starting value.
                                                resetSelection();
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    this.demoEditText.setTextColor(Color.WHITE);
                                                    this.currentColor = Color.WHITE;
                                                    return;
                                                }
                                                applyShaderImage("null");
                                                applyTextColor(Color.WHITE);
                                                this.currentColor = Color.WHITE;
                                                return;
                                            // Black text matches the default shadowColor, so a
                                            // shadow in its default color will not stand out
                                            // against this choice.
                                            case toolsappstudio.beautycameraplus.R.id.c6:
                                                resetSelection();
                                                this.opacitySeekBar.setProgress(255);
                                                if (this.colorMode.equals("textclr")) {
                                                    this.demoEditText.getPaint().setShader(null);
                                                    this.demoEditText.postInvalidate();
                                                    this.demoEditText.requestLayout();
                                                    this.demoEditText.setTextColor(Color.BLACK);
                                                    this.currentColor = Color.BLACK;
                                                    return;
                                                }
                                                applyShaderImage("null");
                                                applyTextColor(Color.BLACK);
                                                this.currentColor = Color.BLACK;
                                                return;
                                            // Ids not matched by any stage of the dispatch end
                                            // here and leave the view unchanged.
                                            default:
                                                return;
                                        }
                                }
                        }
                }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // setContentView must run before any findViewById below, or every lookup returns null and
        // the first setOnClickListener call fails.
        super.onCreate(bundle);
        setContentView(toolsappstudio.beautycameraplus.R.layout.beautycameraplus_text_effect);
        // Passing FLAG_FULLSCREEN as both the value and the mask turns on only that flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The text view is looked up first because the listeners registered below act on it.
        this.demoEditText = (EditText) findViewById(toolsappstudio.beautycameraplus.R.id.texteffect_tabtxt_demo);
        this.alignLeftButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.g1);
        // Each button registers this activity, so all clicks funnel into the single onClick
        // dispatch by id.
        this.alignLeftButton.setOnClickListener(this);
        this.alignCenterButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.g2);
        this.alignCenterButton.setOnClickListener(this);
        this.alignRightButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.g3);
        this.alignRightButton.setOnClickListener(this);
        this.boldButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.bold);
        this.boldButton.setOnClickListener(this);
        this.italicButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.italic);
        this.italicButton.setOnClickListener(this);
        this.underlineButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.underline);
        this.underlineButton.setOnClickListener(this);
        this.strikeButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.strike);
        this.strikeButton.setOnClickListener(this);
        this.opacitySeekBar = (SeekBar) findViewById(toolsappstudio.beautycameraplus.R.id.opacity_seek);
        this.backImageView = (ImageView) findViewById(toolsappstudio.beautycameraplus.R.id.ivBack);
        // The back control gets its own listener object rather than this activity, so its id never
        // reaches onClick.
        this.backImageView.setOnClickListener(new BackArrowClickListener(this));
        // The listener receives this activity, so it can reach the public fields and views bound
        // here.
        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacityChangeListener(this));
        // The four tab layouts are clickable containers. Their clicks land in the panel-toggle
        // stage of onClick.
        this.sizeLayout = (LinearLayout) findViewById(toolsappstudio.beautycameraplus.R.id.la_size);
        this.sizeLayout.setOnClickListener(this);
        this.colorLayout = (LinearLayout) findViewById(toolsappstudio.beautycameraplus.R.id.la_color);
        this.colorLayout.setOnClickListener(this);
        this.shaderLayout = (LinearLayout) findViewById(toolsappstudio.beautycameraplus.R.id.la_shader);
        this.shaderLayout.setOnClickListener(this);
        this.shadowLayout = (LinearLayout) findViewById(toolsappstudio.beautycameraplus.R.id.la_shadow);
        this.shadowLayout.setOnClickListener(this);

        // These panels are only shown or hidden by the tab cases in onClick. They must be bound
        // before any tab can be pressed.
        this.topOptionLayout = (RelativeLayout) findViewById(toolsappstudio.beautycameraplus.R.id.top_option);
        this.shadowRelative = (RelativeLayout) findViewById(toolsappstudio.beautycameraplus.R.id.shadow_rel);
        this.colorRelative = (RelativeLayout) findViewById(toolsappstudio.beautycameraplus.R.id.color_rel);
        this.opacityRelative = (RelativeLayout) findViewById(toolsappstudio.beautycameraplus.R.id.opacity_rel);
        this.shaderContainer = (LinearLayout) findViewById(toolsappstudio.beautycameraplus.R.id.shader_rel);
        // The frame captured on save. Its full drawn contents, not only the text view, decide the
        // cropped image.
        this.textFrame = (FrameLayout) findViewById(toolsappstudio.beautycameraplus.R.id.FLText);
        // The list is filled before the adapter is created so that the adapter starts with every
        // face. Spinner positions follow the order of the calls below.
        this.fontList = new ArrayList<>();
        // The helper receives the list and the asset path. File extensions differ in case between
        // entries, and asset paths are case-sensitive, so each string must match the real file
        // name exactly.
        StringHelper.loadTypeface(this, "font/f1.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f2.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f3.ttf", this.fontList);
        StringHelper.loadTypeface(this, "font/f4.ttf", this.fontList);
        StringHelper.loadTypeface(this, "font/f5.ttf", this.fontList);
        StringHelper.loadTypeface(this, "font/f6.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f7.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f8.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f9.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f10.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f11.ttf", this.fontList);
        StringHelper.loadTypeface(this, "font/f12.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f13.ttf", this.fontList);
        StringHelper.loadTypeface(this, "font/f14.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f15.TTF", this.fontList);
        StringHelper.loadTypeface(this, "font/f16.ttf", this.fontList);
        StringHelper.loadTypeface(this, "font/f17.TTF", this.fontList);
        // This last face is loaded directly instead of through the helper.
        // Typeface.createFromAsset throws a runtime exception if the asset is missing, which would
        // stop onCreate here.
        this.fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "font/f18.TTF"));
        this.fontSpinner = (Spinner) findViewById(toolsappstudio.beautycameraplus.R.id.spinnerFont);
        // Built after every font is in the list, so the spinner shows all of them from the start.
        this.fontAdapter = new FontAdapter(this, this.fontList, "Font");
        this.gradientColorButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.gradiend_color);
        this.gradientColorButton.setOnClickListener(this);
        this.fontSpinner.setAdapter(this.fontAdapter);
        // Set after the adapter, so the selection listener sees a populated spinner. The spinner
        // may report its first item once laid out.
        this.fontSpinner.setOnItemSelectedListener(new FontSelectionListener(this));
        // The shader-removing case and the thirty-six shader buttons below all route to the shader
        // stage of onClick.
        this.clearShaderButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh);
        this.clearShaderButton.setOnClickListener(this);
        this.shaderButton1 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh1);
        this.shaderButton1.setOnClickListener(this);
        this.shaderButton2 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh2);
        this.shaderButton2.setOnClickListener(this);
        this.shaderButton3 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh3);
        this.shaderButton3.setOnClickListener(this);
        this.shaderButton4 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh4);
        this.shaderButton4.setOnClickListener(this);
        this.shaderButton5 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh5);
        this.shaderButton5.setOnClickListener(this);
        this.shaderButton6 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh6);
        this.shaderButton6.setOnClickListener(this);
        this.shaderButton7 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh7);
        this.shaderButton7.setOnClickListener(this);
        this.shaderButton8 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh8);
        this.shaderButton8.setOnClickListener(this);
        this.shaderButton9 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh9);
        this.shaderButton9.setOnClickListener(this);
        this.shaderButton10 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh10);
        this.shaderButton10.setOnClickListener(this);
        this.shaderButton11 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh11);
        this.shaderButton11.setOnClickListener(this);
        this.shaderButton12 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh12);
        this.shaderButton12.setOnClickListener(this);
        this.shaderButton13 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh13);
        this.shaderButton13.setOnClickListener(this);
        this.shaderButton14 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh14);
        this.shaderButton14.setOnClickListener(this);
        this.shaderButton15 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh15);
        this.shaderButton15.setOnClickListener(this);
        this.shaderButton16 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh16);
        this.shaderButton16.setOnClickListener(this);
        this.shaderButton17 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh17);
        this.shaderButton17.setOnClickListener(this);
        this.shaderButton18 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh18);
        this.shaderButton18.setOnClickListener(this);
        this.shaderButton19 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh19);
        this.shaderButton19.setOnClickListener(this);
        this.shaderButton20 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh20);
        this.shaderButton20.setOnClickListener(this);
        this.shaderButton21 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh21);
        this.shaderButton21.setOnClickListener(this);
        this.shaderButton22 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh22);
        this.shaderButton22.setOnClickListener(this);
        this.shaderButton23 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh23);
        this.shaderButton23.setOnClickListener(this);
        this.shaderButton24 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh24);
        this.shaderButton24.setOnClickListener(this);
        this.shaderButton25 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh25);
        this.shaderButton25.setOnClickListener(this);
        this.shaderButton26 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh26);
        this.shaderButton26.setOnClickListener(this);
        this.shaderButton27 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh27);
        this.shaderButton27.setOnClickListener(this);
        this.shaderButton28 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh28);
        this.shaderButton28.setOnClickListener(this);
        this.shaderButton29 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh29);
        this.shaderButton29.setOnClickListener(this);
        this.shaderButton30 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh30);
        this.shaderButton30.setOnClickListener(this);
        this.shaderButton31 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh31);
        this.shaderButton31.setOnClickListener(this);
        this.shaderButton32 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh32);
        this.shaderButton32.setOnClickListener(this);
        this.shaderButton33 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh33);
        this.shaderButton33.setOnClickListener(this);
        this.shaderButton34 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh34);
        this.shaderButton34.setOnClickListener(this);
        this.shaderButton35 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh35);
        this.shaderButton35.setOnClickListener(this);
        this.shaderButton36 = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sh36);
        this.shaderButton36.setOnClickListener(this);
        this.shadowColorButton = (Button) findViewById(toolsappstudio.beautycameraplus.R.id.sd_color);
        this.shadowColorButton.setOnClickListener(this);
        this.saveImageView = (ImageView) findViewById(toolsappstudio.beautycameraplus.R.id.ivSave);
        this.saveImageView.setOnClickListener(this);
        this.shadowSeekBar = (SeekBar) findViewById(toolsappstudio.beautycameraplus.R.id.shadow_seekBar);
        // The initial progress is set before the listener is attached, so the listener is not
        // called for this starting value.
        this.shadowSeekBar.setProgress(1);
        this.shadowSeekBar.setOnSeekBarChangeListener(new ShadowChangeListener(this));
        this.sizeSeekBar = (SeekBar) findViewById(toolsappstudio.beautycameraplus.R.id.size_seek);
        // The maximum is set before the progress, so the starting value is checked against the
        // final 0 to 70 range. Both are set before the listener, so neither triggers it.
        this.sizeSeekBar.setMax(70);
        this.sizeSeekBar.setProgress(30);
        this.sizeSeekBar.setOnSeekBarChangeListener(new SizeChangeListener(this));
    }


    /**
     * Records the range later actions are meant to cover and hides the cursor. If the view is
     * unfocused or the whole text is selected, it only stores 0 to the text length. Otherwise it
     * stores the real range and, where a view holds focus, hides the keyboard.
     */
    public void resetSelection() {
        this.selectionStartIndex = 0;
        // The default range is the whole text. This is also the result when the view does not have
        // focus.
        this.selectionEnd = this.demoEditText.getText().length();
        this.demoEditText.setCursorVisible(false);
        if (this.demoEditText.isFocused()) {
            int selectionStart = this.demoEditText.getSelectionStart();
            int selectionEnd2 = this.demoEditText.getSelectionEnd();
            // Normalizes a selection made in either direction and clamps the no-selection value -1
            // to 0. Worked case: start 5, end 2 gives 2 to 5, while -1 and -1 give 0 to 0.
            this.selectionStartIndex = Math.max(0, Math.min(selectionStart, selectionEnd2));
            this.selectionEnd = Math.max(0, Math.max(selectionStart, selectionEnd2));
        }
        // True for any range other than the full text, such as a caret at position 3 in a
        // five-character text (3 to 3). A full selection, 0 to 5, skips the whole block, including
        // the keyboard hiding.
        if (this.selectionStartIndex != 0 || this.selectionEnd != this.demoEditText.length()) {
            this.selectionStartIndex = 0;
            // The range is computed a second time in the same way, so the stored values again
            // reflect the view's current selection.
            this.selectionEnd = this.demoEditText.getText().length();
            if (this.demoEditText.isFocused()) {
                this.demoEditText.getSelectionStart();
                this.demoEditText.getSelectionEnd();
                int selectionStart2 = this.demoEditText.getSelectionStart();
                int selectionEnd3 = this.demoEditText.getSelectionEnd();
                this.selectionStartIndex = Math.max(0, Math.min(selectionStart2, selectionEnd3));
                this.selectionEnd = Math.max(0, Math.max(selectionStart2, selectionEnd3));
                // Only a nonempty partial selection goes on to the tag checks. A bare caret, with
                // start equal to end, skips straight to hiding the keyboard.
                if (this.selectionStartIndex != this.selectionEnd) {
                    float textSize = this.demoEditText.getTextSize();
                    float density = getResources().getDisplayMetrics().density;
                    int currentTextColor = this.demoEditText.getCurrentTextColor();
                    if (!this.demoEditText.getTag().equals("text_tv") && !this.demoEditText.getTag().equals("text_tv1")
                            && !this.demoEditText.getTag().equals("text_tv2") && !this.demoEditText.getTag().equals("text_tv3")) {
                        this.demoEditText.getTag().equals("text_tv4");
                    }
                    if (!this.demoEditText.getTag().equals("text_tv") && !this.demoEditText.getTag().equals("text_tv1")
                            && !this.demoEditText.getTag().equals("text_tv2") && !this.demoEditText.getTag().equals("text_tv3")) {
                        this.demoEditText.getTag().equals("text_tv4");
                    }

                    float shadowDx = this.demoEditText.getShadowDx();
                    float shadowDy = this.demoEditText.getShadowDy();
                    float shadowRadius = this.demoEditText.getShadowRadius();
                    int shadowColor2 = this.demoEditText.getShadowColor();
                    // a partial selection on a tagged text view fails here
                    if (this.demoEditText.getTag().equals("text_tv")) {
                        throw new NullPointerException();
                    }

                    if (this.demoEditText.getTag().equals("text_tv1")) {
                        throw new NullPointerException();
                    }

                    if (this.demoEditText.getTag().equals("text_tv2")) {
                        throw new NullPointerException();
                    }

                    if (this.demoEditText.getTag().equals("text_tv3")) {
                        throw new NullPointerException();
                    }

                    if (this.demoEditText.getTag().equals("text_tv4")) {
                        throw new NullPointerException();
                    }
                }
            }
            // The keyboard is hidden through whichever view holds focus, because the window token
            // must come from a view in this window.
            View currentFocus = getCurrentFocus();
            // If no view in the window has focus there is no token to pass, so the keyboard is
            // left as it is.
            if (currentFocus != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Draws the view into an ARGB bitmap, then crops it to the smallest rectangle holding every
     * pixel with nonzero alpha. It returns null when no such pixel exists. If the view has an
     * opaque background, every pixel counts and the crop is the full view.
     */
    public final Bitmap captureTrimmedBitmap(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0. The view
        // must therefore be laid out before this is called.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // View.draw paints the view and its children at the view's own origin, so the bitmap
        // coordinates start at the view's top-left corner regardless of where it sits on screen.
        view.draw(new Canvas(createBitmap));
        // minX and minY start at the bitmap size while maxX and maxY start at -1, so the first
        // visible pixel moves all four bounds.
        int minX = createBitmap.getWidth();
        int minY = createBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Every pixel is read through getPixel, so the work grows with width times height. For
        // example, a 1000 by 500 view makes 500,000 calls.
        for (int y = 0; y < createBitmap.getHeight(); y++) {
            for (int x = 0; x < createBitmap.getWidth(); x++) {
                // The shift sign-extends, so the mask is needed to get the alpha byte alone.
                // Worked case: 0x80FF0000 shifted right by 24 gives -128, and masking with 255
                // gives 128, which is greater than 0.
                if (((createBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // Only possible when no pixel passed the alpha test, since then the max bounds stay at -1
        // while the min bounds keep the bitmap size.
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // The bounds are inclusive, hence the plus one. Worked case: visible pixels spanning x 10
        // to 19 and y 4 to 7 give a 10 by 4 crop starting at (10, 4).
        return Bitmap.createBitmap(createBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Rebuilds the text as a fresh plain copy and sets it on the view twice. The text view must
     * carry a non-null tag, since each check below calls equals on it.
     */
    public void applyTextColor(int color) {
        // toString drops every span on the current text, so whatever is set back afterwards
        // carries no character styling.
        SpannableString spannableString = new SpannableString(this.demoEditText.getText().toString());
        // tagged text views fail here
        if (this.demoEditText.getTag().equals("text_tv")) {
            throw new NullPointerException();
        }

        if (this.demoEditText.getTag().equals("text_tv1")) {
            throw new NullPointerException();
        }

        if (this.demoEditText.getTag().equals("text_tv2")) {
            throw new NullPointerException();
        }

        if (this.demoEditText.getTag().equals("text_tv3")) {
            throw new NullPointerException();
        }

        if (this.demoEditText.getTag().equals("text_tv4")) {
            throw new NullPointerException();
        }

        // The builder's full subsequence has the same characters as the original, so setText
        // replaces the content with an identical, span-free copy.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder().append(spannableString);
        this.demoEditText.setText(spannableStringBuilder.subSequence(0, spannableStringBuilder.length()));
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder().append(spannableString);
        // The second setText repeats the same content, so listeners on the text view are told of a
        // text change once for each call.
        this.demoEditText.setText(spannableStringBuilder2.subSequence(0, spannableStringBuilder2.length()));
    }

    /**
     * Takes a drawable name, or the literal string "null" to skip the lookup. A Java null would
     * fail at the equals check, so callers must always pass a string. The text is then reset to a
     * plain copy, as in applyTextColor.
     */
    public void applyShaderImage(String str) {
        // As in applyTextColor, toString drops all spans before the text is rebuilt.
        SpannableString spannableString = new SpannableString(this.demoEditText.getText().toString());
        // tagged text views fail here
        if (this.demoEditText.getTag().equals("text_tv")) {
            throw new NullPointerException();
        }

        if (this.demoEditText.getTag().equals("text_tv1")) {
            throw new NullPointerException();
        }

        if (this.demoEditText.getTag().equals("text_tv2")) {
            throw new NullPointerException();
        }

        if (this.demoEditText.getTag().equals("text_tv3")) {
            throw new NullPointerException();
        }

        if (this.demoEditText.getTag().equals("text_tv4")) {
            throw new NullPointerException();
        }

        // Compared against the four-character string "null", the same marker the color and
        // clear-shader actions pass in.
        if (!str.equals("null")) {
            // getIdentifier resolves the name at run time and returns 0 when no drawable has that
            // name. The name has to match the resource exactly, with no extension.
            BitmapShader bitmapShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(str, "drawable", getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        }
        // The text is replaced with the span-free copy made at the start of this method.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder().append(spannableString);
        this.demoEditText.setText(spannableStringBuilder.subSequence(0, spannableStringBuilder.length()));
    }
}
