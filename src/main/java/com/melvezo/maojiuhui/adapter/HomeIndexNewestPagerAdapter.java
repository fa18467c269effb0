/*
 * Hosts a fixed array of IndexNewestFragment pages in a pager, with one page per array slot, and
 * lets a caller push a refresh to every page at once.
 */
package com.melvezo.maojiuhui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvezo.maojiuhui.view.fragment.product.IndexNewestFragment;

public class HomeIndexNewestPagerAdapter extends FragmentPagerAdapter {

    private IndexNewestFragment[] fragments;
    public HomeIndexNewestPagerAdapter(FragmentManager fm, IndexNewestFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * Null slots are skipped, so the array may hold gaps; every other page is refreshed in index
     * order.
     */
    public void refresh() {
        for (int i=0; i<fragments.length; i++) {
            if (fragments[i] != null) {
                fragments[i].refresh();
            }
        }
    }
}
