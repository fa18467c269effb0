/*
 * Builds a four-tab screen with one MyPurchaseQualificationFragment per tab, each created from the
 * subtitle string at the same index.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.solneria.router.core.RouteManager;
import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.base.BaseTabLayoutActivity;

public class MyPurchaseQualificationActivity extends BaseTabLayoutActivity {

    public static void startActivity(Context context) {
        RouteManager.getInstance().build("/assets/my-purchase-list").go(context);
    }

    @Override
    protected void initView() {
        barCommon.setTitle("购酒权");
    }

    @Override
    protected void initSyncData() {

        // The tab labels set how many fragments are built.
        titles = new String[]{
                "未使用", "分配中", "已使用", "已分配"
        };
        subTitles = new String[]{
                "1", "5", "3", "6"
        };

        // fragments is sized from titles but also indexes subTitles, so the two arrays must stay
        // the same length. A shorter subTitles would throw ArrayIndexOutOfBoundsException.
        fragments = new BaseFragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            MyPurchaseQualificationFragment fragment = MyPurchaseQualificationFragment.newInstance(subTitles[i]);
            fragments[i] = fragment;
        }

        vpCommon.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });

    }

    @Override
    protected boolean isFixedNum() {
        return true;
    }
}
