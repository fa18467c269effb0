/*
 * Home screen title bar: after the base title bar builds its views in initView, it applies the C6
 * background, C1 title color, a fixed title at size 18, a left icon with a LeftClickListener, and
 * one right-hand HomeTitleAction, both given this bar.
 */
package com.melvezo.maojiuhui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.BaseTitleBar;

/**
 * 自定义标题栏
 */
public class HomeTitleBar extends BaseTitleBar {
    public HomeTitleBar(Context context) {
        super(context);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        // The base setup runs first so the views the setters below change already exist.
        super.initView(context);
        setBackgroundColor(getResources().getColor(R.color.C6));
        setTitleColor(context.getResources().getColor(R.color.C1));
        setTitle("示例商城订单系统");
        setTitleSize(18);
        setLeftImageResource(R.mipmap.ic_sytx);
        setLeftClickListener(new LeftClickListener(this));
        addAction(new HomeTitleAction(this, R.mipmap.ic_khfwb));
    }
}
