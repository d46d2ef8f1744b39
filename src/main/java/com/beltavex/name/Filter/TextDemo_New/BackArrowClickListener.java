/*
 * Forwards a click on the text screen's back arrow to that activity's onBackPressed, so both give
 * the same result.
 */
package com.beltavex.name.Filter.TextDemo_New;

import android.view.View;

/**
 * Back arrow click handler that defers to the activity's onBackPressed.
 */
public class BackArrowClickListener implements View.OnClickListener {

    public final Act_TextEffect activity;

    public BackArrowClickListener(Act_TextEffect textTool) {
        this.activity = textTool;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
