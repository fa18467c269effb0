/*
 * Draws one dot per adapter page of the attached ViewPager, centred in a row, and listens to that
 * pager so the selected page's dot is white and the rest are gray. Its size comes from the dot
 * radius and the dot margin. With no pager or no adapter the count is 0, so the width is 0 and
 * nothing is drawn.
 */
package com.melvezo.maojiuhui.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under the banner, one per page; the dot of the page shown is filled white.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private int selectedPos;
    private int dotMargin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 3dp in pixels, e.g. 6px at density 2.
     */
    private final float radius;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Unhooks from the previous pager so that an old pager no longer moves the selection.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        invalidate();
    }

    public void setDotMargin(int dotMargin) {
        // This requests neither a redraw nor a new layout, so the margin takes effect only at the
        // next measure and draw.
        this.dotMargin = dotMargin;
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count × (diameter + margin) and height is two diameters, e.g. radius 6, margin
        // 10 and 5 pages give 110 by 24 before the parent's spec is applied.
        int w = (int) (count() * (radius * 2 + dotMargin));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float step = radius * 2 + dotMargin;
        // Starts at the centre of the first slot so the row is centred, e.g. width 200, step 22
        // and 5 dots give x = 45 + 11 = 56, then 78, 100, 122 and 144.
        float x = (getWidth() - step * n) / 2 + step / 2;
        for (int i = 0; i < n; i++) {
            // A selectedPos outside 0..n-1 leaves every dot gray.
            paint.setColor(i == selectedPos ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelectedPos(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
