/*
 * An image view that measures with its height spec in place of its width spec, so its size follows
 * the height it is given.
 */
package com.melvezo.maojiuhui.view.tabrow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing the height spec for both dimensions ties the width to the height. Example: an exact
     * height of 120px also gives an exact width of 120px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
