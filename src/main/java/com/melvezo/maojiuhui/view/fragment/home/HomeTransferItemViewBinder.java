/*
 * Shows a list row with two tabs: a MagicIndicator tab strip above a ViewPager. Each page is a
 * HomeTransferFragment built for a numeric tab type. The constructor creates the titles, types and
 * fragments once per binder. Every bind then builds a new pager adapter on the activity's support
 * fragment manager, plus a new navigator, and attaches both to the row's views. The title views
 * and the HomeTransferPageListener both receive the row's holder, which ties tab clicks and page
 * swipes to that row.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.base.BaseFragmentPagerAdapter;
import com.lorravex.zl.base.BaseItemViewHolder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeTransferItemViewBinder extends BaseItemViewHolder<String, HomeTransferItemViewBinder.ViewHolder> {

    /**
     * titles and tabTypes are paired by index. The constructor loop runs to titles.length but
     * fragments is sized by tabTypes.length, so both arrays must keep the same length. Here both
     * have 2 entries: fragments[0] gets type 3 and fragments[1] gets type 4.
     */
    protected String[] titles;
    protected int[] tabTypes;
    protected BaseFragment[] fragments;
    /**
     * Both fields are replaced on every bind, so they only refer to the adapter and navigator of
     * the row bound most recently.
     */
    protected BaseFragmentPagerAdapter pagerAdapter;
    protected CommonNavigator navigator;
    /**
     * Supplies the support fragment manager for the pager adapter and the context for the
     * navigator.
     */
    private FragmentActivity activity;

    public HomeTransferItemViewBinder(FragmentActivity activity) {
        this.activity = activity;
        titles = new String[]{"原仓酒", "品鉴酒"};
        tabTypes = new int[]{3, 4};
        fragments = new BaseFragment[tabTypes.length];
        for (int i = 0; i < titles.length; i++) {
            HomeTransferFragment fragment = HomeTransferFragment.newInstance(tabTypes[i]);
            fragments[i] = fragment;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_home_transfer, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        // The tabs are rebuilt on every bind, including when a recycled holder is bound again.
        setupTabs(holder);
    }

    private void setupTabs(final ViewHolder holder) {
        // If fragments is null, the row's pager gets no adapter, the tab strip gets no navigator
        // and no page listener is added.
        if (fragments != null) {
            // Each bind creates a new adapter but passes in the same fragment instances that the
            // constructor created.
            pagerAdapter = new BaseFragmentPagerAdapter(activity.getSupportFragmentManager(),
                    titles,
                    fragments);
            holder.vpCommon.setAdapter(pagerAdapter);

            navigator = new CommonNavigator(activity);
            // Adjust mode spreads the titles across the full width of the indicator instead of
            // letting them scroll.
            navigator.setAdjustMode(true);
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The tab count follows fragments.length, which is 2 here. getTitleView
                    // indexes titles with the same range, so titles must be at least this long.
                    return fragments.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView =
                            new ColorTransitionPagerTitleView(context);
                    // ColorTransitionPagerTitleView blends between the normal and selected colors
                    // as the pager scrolls.
                    simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.C2));
                    simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.C6));
                    simplePagerTitleView.setText(titles[index]);
                    simplePagerTitleView.setSingleLine(false);
                    // 25 dp is converted to pixels for the device's density and applied on the
                    // left and right sides.
                    int padding = UIUtil.dip2px(context, 25);
                    simplePagerTitleView.setPadding(padding, 0, padding, 0);
                    // getDimension already returns pixels, so the text size uses the pixel unit to
                    // avoid scaling it a second time.
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.F5));
                    // The click handler gets this row's holder and the tab index.
                    simplePagerTitleView.setOnClickListener(new TabClickListener(holder, index));
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // In wrap-content mode, the line under the tab takes the width of the title
                    // text.
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(context.getResources().getColor(R.color.C6));
                    return indicator;
                }
            });
            holder.tabCommon.setNavigator(navigator);

            // A recycled holder keeps the same ViewPager. Without removing the old listener, each
            // rebind would add another one, and one page change would fire several callbacks.
            if (holder.pageListener != null) {
                holder.vpCommon.removeOnPageChangeListener(holder.pageListener);
            }
            holder.pageListener = new HomeTransferPageListener(this, holder);
            holder.vpCommon.addOnPageChangeListener(holder.pageListener);
        }
    }

    /**
     * Holds the row's views and the page listener most recently attached to its pager.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tab_common)
        MagicIndicator tabCommon;
        @BindView(R.id.vp_common)
        ViewPager vpCommon;
        /**
         * Stays null until the first bind calls setupTabs.
         */
        ViewPager.OnPageChangeListener pageListener;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
