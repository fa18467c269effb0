/*
 * Title bar for the index screen: initView lets the base class build its views first, then hides
 * the left item, sets the title text and adds a single IndexTitleAction holding this bar and an
 * icon resource.
 */
package com.melvezo.maojiuhui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.BaseTitleBar;

/**
 * 行情—指数标题栏
 */
public class IndexTitleBar extends BaseTitleBar {
    public IndexTitleBar(Context context) {
        super(context);
    }

    public IndexTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        setLeftVisible(false);
        setTitle("行情指数");
        addAction(new IndexTitleAction(this, R.mipmap.ic_khfwh));
    }
}
