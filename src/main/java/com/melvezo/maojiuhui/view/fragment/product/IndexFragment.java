/*
 * Shows a two-page pager of per-brand index charts above a list of indices that does not scroll on
 * its own, with pull-to-refresh and a sort toggle. The root view is kept across view re-creation,
 * so setup in initEventAndData runs only on the first inflation and later calls return at once.
 * Data flows through MarketIndexPresent: loadIndexList runs at setup and on each pull, and the
 * presenter answers through showIndexList, showSortRes and stopRefresh. A tap on the current-price
 * header asks the presenter to change the sort. A pull also tells each child IndexNewestFragment
 * to reload its own chart.
 */
package com.melvezo.maojiuhui.view.fragment.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.common.account.util.LogUtil;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.adapter.HomeIndexNewestPagerAdapter;
import com.melvezo.maojiuhui.adapter.IndexListAdapter;
import com.melvezo.maojiuhui.model.data.product.MoreIndexVO;
import com.melvezo.maojiuhui.presenter.contract.MarketIndeContract;
import com.melvezo.maojiuhui.presenter.product.MarketIndexPresent;
import com.melvezo.maojiuhui.view.activity.product.DetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.base.BaseRecyclerAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * Description: 白酒指数
 */
public class IndexFragment extends BaseFragment<MarketIndeContract.Presenter> implements View.OnClickListener, MarketIndeContract.View {

    /**
     * The six view fields below are filled by IndexFragment_ViewBinding from the root view and set
     * back to null by its unbind.
     */
    @BindView(R.id.index_viewpager)
    ViewPager viewPagerIndex;
    @BindView(R.id.index_recycler)
    RecyclerView rvList;
    @BindView(R.id.ll_current_price)
    LinearLayout llCurrentPrice;
    @BindView(R.id.img_price_order)
    ImageView ivOrder;
    @BindView(R.id.indicator_index)
    MagicIndicator magicIndicator;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    /**
     * True when onCreateView handed back the cached rootView; initEventAndData reads it to skip a
     * second setup that would add duplicate listeners and reload data.
     */
    private boolean viewReused;
    HomeIndexNewestPagerAdapter pagerAdapter;
    /**
     * One brand ID per pager page. Its length also sets the offscreen page limit and the
     * indicator's circle count, so adding a brand here needs a matching fragment in
     * newestFragments.
     */
    private int[] brandIds = {IndexNewestFragment.BRAND_ONE, IndexNewestFragment.BRAND_TWO};
    /**
     * Built when this fragment object is constructed, in brandIds order, so pager page i shows
     * brand brandIds[i]; the same instances are reused for every refresh.
     */
    private IndexNewestFragment[] newestFragments = {
            IndexNewestFragment.getInstance(brandIds[0]),
            IndexNewestFragment.getInstance(brandIds[1])
    };

    private IndexListAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root view may still be attached to the container of an earlier view; it is
        // detached before being returned, since a view can have only one parent.
        if (null != rootView) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (null != viewGroup) {
                viewGroup.removeView(rootView);
            }
            viewReused = true;
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // The presenter is created only with the first inflation, so a reused view keeps the
            // same presenter.
            initInject();
            viewReused = false;
        }
        return rootView;

    }

    @Override
    protected void initInject() {
        presenter = new MarketIndexPresent();
    }

    @Override
    protected void initEventAndData() {

        // A reused root view already has its adapters, listeners and data, so setup is not
        // repeated.
        if (viewReused) {
            return;
        }
        LogUtil.i("IndexFragment initEventAndData");
        listAdapter = new IndexListAdapter(getContext());
        // With nested scrolling off and a layout manager that refuses vertical scrolling, the list
        // does not scroll itself and its rows are laid out at full height.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList.setAdapter(listAdapter);


        pagerAdapter = new HomeIndexNewestPagerAdapter(
                getChildFragmentManager(), newestFragments);
        viewPagerIndex.setAdapter(pagerAdapter);
        // With brandIds.length, which is 2, the pager keeps both brand pages alive, so neither
        // chart fragment is torn down when swiping.
        viewPagerIndex.setOffscreenPageLimit(brandIds.length);

        llCurrentPrice.setOnClickListener(this);


        // Final so the anonymous page listener below can forward selection to it.
        final CircleNavigator circleNavigator = new CircleNavigator(getContext());
        circleNavigator.setFollowTouch(true);
        // One circle per brand page.
        circleNavigator.setCircleCount(brandIds.length);
        circleNavigator.setCircleColor(ContextCompat.getColor(getContext(), R.color.C8));
        magicIndicator.setNavigator(circleNavigator);
        // Tapping circle index i moves the pager to page i.
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPagerIndex.setCurrentItem(index);
            }
        });

        // ViewPagerHelper.bind forwards pager events to the indicator; the listener below also
        // forwards selection and scroll state, including selection to the navigator.
        ViewPagerHelper.bind(magicIndicator, viewPagerIndex);

        viewPagerIndex.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                circleNavigator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });


        //设置刷新
        refreshLayout.setEnableLoadmore(false);//取消加载更多
        // A pull reloads each brand chart and the index list; the spinner stays until stopRefresh
        // is called.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                for (IndexNewestFragment fragment : newestFragments) {
                    fragment.refresh();
                }
                presenter.loadIndexList();
            }
        });

        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemActionListener<MoreIndexVO.IndexBean>() {
            @Override
            public void onItemClick(View view, int position, MoreIndexVO.IndexBean indexBean) {
                // Opens the detail screen for the tapped row, keyed by the bean's id.
                DetailActivity.startDetailInLineChartsActivity(getContext(), indexBean.getId());
            }

            @Override
            public void onItemLongClick(View view, int position, MoreIndexVO.IndexBean indexBean) {
            }
        });

        // First load of the list; later loads come only from a pull or a sort change.
        presenter.loadIndexList();
        LogUtil.i("IndexFragment initEventAndData end");
    }

    @Override
    public void stopRefresh() {
        // Called through the view contract to end the spinner started by a pull.
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_in_line_chart;
    }

    /**
     * Plain factory; no arguments are set.
     */
    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public void showIndexList(List<MoreIndexVO.IndexBean> list) {
        // Replaces the adapter's data with the given list and redraws all rows.
        listAdapter.setmDatas(list);
        listAdapter.notifyDataSetChanged();
    }


    @Override
    public void showSortRes(int resId) {
        // The presenter picks the icon for the current sort order; this only swaps the image.
        ivOrder.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        // Only the current-price header is registered with this listener, so any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.ll_current_price:
                presenter.clickSort();
                break;
        }

    }


    /**
     * 进入指数页面
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IndexFragment.class);
        context.startActivity(intent);
    }
}
