/*
 * A plain ImageView. The two-argument constructor lets layout XML inflate it with its attributes.
 */
package com.beltavex.name.subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A spare preview image in the whitening layout.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
