/*
 * Base activity showing a title bar, a tab strip and a ViewPager of fragments. After initView,
 * initTabLayout either builds the tabs at once for a fixed count (initSyncData, then setTablayout)
 * or defers to initAsyncData. On that deferred path, dataListener.onFinish calls setTablayout.
 * setTablayout reads fragments and titles as they stand at that moment; titles needs an entry for
 * every fragment index. subTitles, when set, supply the title bar text for each selected page.
 */
package com.lorravex.zl.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class BaseTabLayoutActivity extends SimpleActivity {
    @BindView(2131624353)
    protected DefaultTitleBar barCommon;
    /**
     * Calls setTablayout when onFinish fires, which is how the asynchronous path reaches tab
     * building.
     */
    protected ITablayoutDataListener dataListener = new ITablayoutDataListener() {
        @Override
        public void onFinish() {
            BaseTabLayoutActivity.this.setTablayout();
        }
    };
    protected BaseFragment[] fragments;
    protected CommonNavigator navigator;
    protected BaseFragmentPagerAdapter pagerAdapter;
    protected String[] subTitles;
    @BindView(2131624354)
    protected MagicIndicator tabCommon;
    protected String[] titles;
    @BindView(2131624355)
    protected ViewPager vpCommon;

    /**
     * Both hooks are empty here, and a subclass overrides the one matching isFixedNum to fill
     * fragments and titles.
     */
    protected void initSyncData() {
    }

    protected void initAsyncData() {
    }

    protected abstract boolean isFixedNum();

    protected abstract void initView();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    protected void initEventAndData() {
        initView();
        initTabLayout();
    }

    protected void initTabLayout() {
        if (isFixedNum()) {
            initSyncData();
            setTablayout();
            return;
        }
        initAsyncData();
    }

    final void setTablayout() {
        // With fragments still null the call does nothing, so the pager stays empty until data is
        // present.
        if (this.fragments != null) {
            this.pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), this.titles, this.fragments);
            this.vpCommon.setAdapter(this.pagerAdapter);
            this.navigator = new CommonNavigator(this);
            final boolean fixedNum = isFixedNum();
            // Adjust mode spreads the tabs across the width and is used only for a fixed count
            // below four. For example, three fixed tabs share the width, while four or more, or
            // any asynchronous set, scroll.
            this.navigator.setAdjustMode(fixedNum && this.fragments.length < 4);
            this.navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The tab count follows fragments, so titles[index] below must exist for every
                    // fragment index.
                    return BaseTabLayoutActivity.this.fragments.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                    titleView.setNormalColor(BaseTabLayoutActivity.this.getResources().getColor(R.color.C2));
                    titleView.setSelectedColor(BaseTabLayoutActivity.this.getResources().getColor(R.color.C6));
                    titleView.setText(BaseTabLayoutActivity.this.titles[index]);
                    titleView.setSingleLine(false);
                    // Adds 25 dp of horizontal padding on each side, converted to pixels for the
                    // screen density.
                    int padding = UIUtil.dip2px(context, 25.0d);
                    titleView.setPadding(padding, 0, padding, 0);
                    // getDimension already returns pixels, so the unit is given as px to avoid
                    // scaling the size twice.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseTabLayoutActivity.this.getResources().getDimension(R.dimen.F5));
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title moves the pager, and the indicator follows through
                            // the binding below.
                            BaseTabLayoutActivity.this.vpCommon.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(1);
                    indicator.setColors(Integer.valueOf(BaseTabLayoutActivity.this.getResources().getColor(R.color.C6)));
                    return indicator;
                }
            });
            this.tabCommon.setNavigator(this.navigator);
            // Links the pager's scroll and selection events to the indicator so the strip tracks
            // swipes.
            ViewPagerHelper.bind(this.tabCommon, this.vpCommon);
            this.vpCommon.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // subTitles is indexed by page position, so when present it needs an entry per
                    // fragment. The bar keeps its existing text until the first page change,
                    // because no selection event fires for the initial page.
                    if (BaseTabLayoutActivity.this.subTitles != null) {
                        BaseTabLayoutActivity.this.barCommon.setTitleTxt(BaseTabLayoutActivity.this.subTitles[position]);
                    }
                }
            });
        }
    }
}
