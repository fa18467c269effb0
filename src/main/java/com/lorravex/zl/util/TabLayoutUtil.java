/*
 * Adjusts a TabLayout's tab views by reflection after layout, then picks fixed or scrollable mode.
 * setIndicator posts initIndicator to the view's queue; initIndicator reads the private mTabStrip
 * container, gives each tab zero padding and dp-converted left and right margins, and adds up tab
 * widths plus margins. If that total exceeds DisplayUtil.getScreenWidth() the tabs scroll,
 * otherwise they are fixed.
 */
package com.lorravex.zl.util;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtil {
    /**
     * 设置 TabLayout indicator 的长度，外边界之间的距离
     * 通过反射来实现自定义的TabLayout ,去除指定的间距，单位为dp
     * 并通过setTabMode 来设置滑动与否
     *
     * */
    public static void setIndicator(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        // Posting defers the work until after pending layout, so the tab views have widths to
        // read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                initIndicator(tabLayout,leftDip,rightDip);
            }
        });
    }

    static void initIndicator(TabLayout tabLayout,int leftDip, int rightDip) {
        Class<?> tabLayoutClass = TabLayout.class;
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the given class, so the field is looked up on
            // TabLayout itself, which also covers subclasses.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // Without the field the tabs are left untouched.
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab= null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Dp become pixels with the system display density and are truncated: 10dp at density 2.0
        // gives 20px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        int wid=0;
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            // Falls back to the measured width before layout; two 100px tabs with 20px margins on
            // each side total 280.
            wid += (child.getWidth() > 0 ? child.getWidth() : child.getMeasuredWidth()) +left+right;
            child.setPadding(0, 0, 0, 0);

            // Weight 1 stays set after the width is replaced by WRAP_CONTENT below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;

            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            child.setLayoutParams(params);
            child.invalidate();
        }
        if(wid > DisplayUtil.getScreenWidth()) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }
}
