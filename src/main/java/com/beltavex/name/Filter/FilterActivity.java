/*
 * Keeps the edited picture in an ImageView at child 0 of a frame sized to the bitmap, with text
 * stickers as further children on top. Before leaving the screen, every tool flattens the picture
 * and stickers into one bitmap. Effects passes that bitmap through AppState, while Filter and Save
 * write it to a JPEG. In onActivityResult an effect result replaces the picture, and returned text
 * becomes a new sticker.
 */
package com.beltavex.name.Filter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.beltavex.name.Filter.TextDemo_New.Act_TextEffect;
import com.beltavex.name.Share.ShareNewActivity;
import com.beltavex.name.selfie.Act_Filters_SavePic;

import java.io.File;
import java.io.FileOutputStream;

import toolsappstudio.beautycameraplus.R;

import unnamed.AppState;
import unnamed.BitmapLoader;
import unnamed.DefaultImagePaths;
import unnamed.FaceStickerView;
import unnamed.StoragePaths;

/**
 * The editor hub. It shows the picture named by the "imagePath" extra or, without one (back from
 * the share screen), the picture saved last. Effects and Text change it; Filter opens the GPU
 * filter screen on a saved copy; Save writes it where My Creation lists pictures and opens the
 * share screen.
 */
public class FilterActivity extends ComponentActivity {
    public int requestEffect = 1, requestText = 2;
    public Bitmap picture;
    public FrameLayout frame;
    public ImageView pictureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautycameraplus_editor);
        String path = getIntent().getStringExtra("imagePath");
        if (path == null) {
            path = DefaultImagePaths.finalImagePath;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        frame = (FrameLayout) findViewById(R.id.frameEditor);
        pictureView = (ImageView) findViewById(R.id.imgEditor);
        // The screen width in pixels is the loader's maximum width, so the picture is decoded no
        // wider than the display.
        show(new BitmapLoader().load(path, metrics.widthPixels));

        findViewById(R.id.linEditorEffects).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flattened copy already holds the text, so an effect result replaces picture
                // and stickers together. capturedBitmap is cleared so that an older result is not
                // shown if the effect screen sets none.
                AppState.getInstance().sourceBitmap = flatten();
                AppState.getInstance().capturedBitmap = null;
                startActivityForResult(new Intent(FilterActivity.this, EffectActivity.class), requestEffect);
            }
        });
        findViewById(R.id.linEditorText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FilterActivity.this, Act_TextEffect.class), requestText);
            }
        });
        findViewById(R.id.linEditorFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same file is overwritten on every tap, and the filter screen opens only when
                // the write succeeded.
                File copy = new File(StoragePaths.rootDir, "filter.jpg");
                if (save(copy)) {
                    startActivity(new Intent(FilterActivity.this, Act_Filters_SavePic.class).putExtra("imagePath", copy.getPath()));
                }
            }
        });
        findViewById(R.id.linEditorSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is named by the current time in milliseconds, so each save makes a new
                // file. finalImagePath changes only after a successful write.
                File file = new File(StoragePaths.savePath, System.currentTimeMillis() + ".jpg");
                if (save(file)) {
                    DefaultImagePaths.finalImagePath = file.getPath();
                    startActivity(new Intent(FilterActivity.this, ShareNewActivity.class));
                }
            }
        });
    }

    /** Shows the picture; the frame takes its size in pixels, so stickers sit on it 1:1. */
    public void show(Bitmap bitmap) {
        // Removes every child above index 0, which are the stickers, and keeps the picture view.
        // Walking backwards keeps the remaining indices valid during removal.
        for (int i = frame.getChildCount() - 1; i > 0; i--) {
            frame.removeViewAt(i);
        }
        picture = bitmap;
        pictureView.setImageBitmap(bitmap);
        // A 1080 by 1440 bitmap gives a 1080 by 1440 frame, so a sticker's x and y are bitmap
        // pixel positions.
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();
        frame.setLayoutParams(params);
    }

    /** The picture with the text placed on it, handles hidden. */
    public Bitmap flatten() {
        // Starts from a blank ARGB_8888 bitmap of the picture's size. Every child from index 1 is
        // cast to FaceStickerView, so the frame may hold nothing else above the picture view.
        Bitmap flat = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(flat);
        canvas.drawBitmap(picture, 0, 0, null);
        for (int i = 1; i < frame.getChildCount(); i++) {
            FaceStickerView sticker = (FaceStickerView) frame.getChildAt(i);
            for (View handle : new View[]{sticker.borderView, sticker.scaleView, sticker.deleteView, sticker.flipView}) {
                handle.setVisibility(View.INVISIBLE);
            }
            canvas.save();
            // View.draw paints in the view's own coordinates, so the canvas is shifted to the
            // sticker's place in the frame and then restored.
            canvas.translate(sticker.getX(), sticker.getY());
            sticker.draw(canvas);
            canvas.restore();
        }
        return flat;
    }

    public boolean save(File file) {
        // Missing folders are created first. Any failure, whether thrown or reported by compress,
        // returns false so that callers do not move on.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return flatten().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An effect result is shown whatever the result code, as long as the effect screen left a
        // bitmap.
        if (requestCode == requestEffect && AppState.getInstance().capturedBitmap != null) {
            show(AppState.getInstance().capturedBitmap);
        } else if (requestCode == requestText && resultCode == RESULT_OK && Act_TextEffect.resultBitmap != null) {
            Bitmap text = Act_TextEffect.resultBitmap;
            // Centres the text on the picture. For example, 400 px of text on a 1080 px picture
            // starts at x = 340.
            frame.addView(new FaceStickerView(this, (picture.getWidth() - text.getWidth()) / 2, (picture.getHeight() - text.getHeight()) / 2, text, 0));
        }
    }
}
