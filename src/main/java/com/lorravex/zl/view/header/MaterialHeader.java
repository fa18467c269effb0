/*
 * A FrameLayout built in code that holds one indeterminate spinner, centred in it.
 */
package com.lorravex.zl.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The header of the refresh layouts: a round progress indicator shown while refreshing.
 */
public class MaterialHeader extends FrameLayout {

    public MaterialHeader(Context context) {
        // Passes null attributes, so both constructors share the spinner setup below.
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        // Wrap-content size with centre gravity keeps the spinner at its natural size in the
        // middle, however large the header is.
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
