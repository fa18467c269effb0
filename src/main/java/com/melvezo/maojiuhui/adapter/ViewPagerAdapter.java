/*
 * Shows a fixed list of ready-made views as the pages of a ViewPager. Each page's key object is
 * the view itself, which is why isViewFromObject compares by identity. instantiateItem adds the
 * page's view to the pager and destroyItem removes it again. Saving and restoring state do
 * nothing, so pages are not restored by the pager.
 */
package com.melvezo.maojiuhui.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> pages;
    private Activity activity;

    public ViewPagerAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero pages rather than failing.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null tells the pager there is no adapter state to save.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
