/*
 * Serves a fixed fragment array to a ViewPager; the page count comes from the fragments array and
 * titles are read at the same position, so titles needs at least as many entries or getPageTitle
 * throws.
 */
package com.lorravex.zl.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public String[] titles;
    private BaseFragment[] fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles, BaseFragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
