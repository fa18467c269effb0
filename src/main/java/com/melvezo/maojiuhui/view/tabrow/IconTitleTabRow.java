/*
 * A row with an icon and a title whose text, icon, color and size come from common_attrs in XML.
 * initComponent inflates tab_icon_title into the row, binds imgTabIcon and tvTabTitle through
 * ButterKnife, then applies the attributes. The setters let code change title color, size, text
 * and icon later.
 */
package com.melvezo.maojiuhui.view.tabrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvezo.maojiuhui.R;

/**
 * Description: 带图标的标题
 */

public class IconTitleTabRow extends LinearLayout {
    @BindView(R.id.img_tab_icon)
    ImageView imgTabIcon;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    /**
     * Neither inflates nor binds, so imgTabIcon and tvTabTitle stay null.
     */
    public IconTitleTabRow(Context context) {
        super(context);
    }

    public IconTitleTabRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context,attrs);
    }

    public IconTitleTabRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent(context,attrs);
    }

    private void initComponent(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_attrs);
        // Inflation must come before ButterKnife.bind, which looks the two children up inside this
        // view.
        inflate(context, R.layout.tab_icon_title, this);
        ButterKnife.bind(this);
        // The title color defaults to C4 and the title size to F2.
        String tabName = typedArray.getString(R.styleable.common_attrs_tab_title);
        tvTabTitle.setText(tabName);

        int leftImage = typedArray.getResourceId(R.styleable.common_attrs_tab_icon, -1);
        imgTabIcon.setImageResource(leftImage);

        int titleColor = typedArray.getColor(R.styleable.common_attrs_tab_title_color, getResources().getColor(R.color.C4));
        tvTabTitle.setTextColor(titleColor);

        // getDimensionPixelSize returns whole pixels, and setTextSize uses COMPLEX_UNIT_PX so the
        // value is not scaled again.
        int titleSize = typedArray.getDimensionPixelSize(R.styleable.common_attrs_tab_title_size, (int) getResources().getDimension(R.dimen.F2));
        tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        typedArray.recycle();

    }

    public void setTitleColor(int color){
        tvTabTitle.setTextColor(color);
    }

    /**
     * size is in pixels, not sp: 24 gives text 24 px high on any density.
     */
    public void setTitleSize(int size){
        tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    public TextView getTvTabTitle() {
        return tvTabTitle;
    }

    public void setTvTabTitle(String title) {
        tvTabTitle.setText(title);
    }

    public ImageView getImgTabIcon() {
        return imgTabIcon;
    }

    public void setImgTabIcon(int id) {
        imgTabIcon.setImageResource(id);
    }

}
