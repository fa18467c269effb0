/*
 * Title bar variant that, after the base initView, applies the app's bar colors to background,
 * title, subtitle, divider and action text. It also shows a back icon and wires the left button to
 * a BackClickListener built on this bar. setLeftImage swaps the left icon between back and close
 * without changing the listener.
 */
package com.lorravex.zl.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorravex.zl.R;

/**
 * Title bar using the lorravex colors, with a back icon on the left.
 */
public class DefaultTitleBar extends BaseTitleBar {
    public DefaultTitleBar(Context context) {
        super(context);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after super.initView, so these settings replace whatever the base class applied.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        setBackgroundColor(getResources().getColor(R.color.lorravex_bar_background_color));
        setLeftImageResource(R.mipmap.lorravex_bar_ic_back);
        setLeftClickListener(new BackClickListener(DefaultTitleBar.this));
        setTitleColor(getResources().getColor(R.color.lorravex_bar_title_color));
        setSubTitleColor(getResources().getColor(R.color.lorravex_bar_title_sub_color));
        setDividerColor(getResources().getColor(R.color.lorravex_bar_divider_color));
        setActionTextColor(getResources().getColor(R.color.lorravex_bar_title_color));
    }

    public void setLeftImage(boolean isLeftBackImage) {
        setLeftImageResource(isLeftBackImage ? R.mipmap.lorravex_bar_ic_back : R.mipmap.lorravex_bar_ic_close);
    }
}
