/*
 * One pager page showing the retail price index for a single brand: a line chart, the index name
 * and a price figure. The brand is written to the fragment arguments by getInstance, read back in
 * onCreate and passed to IndexNewestPresent.getIndex both at first setup and in refresh. The
 * presenter answers through showIndex, which fills the chart and both text views. Like
 * IndexFragment, it keeps its root view across view re-creation and runs setup only on the first
 * inflation.
 */
package com.melvezo.maojiuhui.view.fragment.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.common.account.util.LogUtil;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.product.ProductIndexVO;
import com.melvezo.maojiuhui.presenter.contract.IndexNewestContract;
import com.melvezo.maojiuhui.presenter.product.IndexNewestPresent;
import com.melvezo.maojiuhui.view.CustomLineChart;
import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.util.NumberUtil;

/**
 * Description: 首页指数轮播
 */
public class IndexNewestFragment extends BaseFragment<IndexNewestContract.IndexNewestPresenter>
        implements IndexNewestContract.IndexNewestView {

    /**
     * Brand IDs passed to getInstance; IndexFragment shows one page per constant.
     */
    public static final int BRAND_ONE = 1;
    public static final int BRAND_TWO = 2;
    private boolean viewReused;
    /**
     * Stays 1 when there are no arguments or no "brand" key, so an instance made with the plain
     * constructor loads brand 1.
     */
    private int brand = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Arguments are kept when the system re-creates the fragment, so the brand is restored
            // from here.
            brand = bundle.getInt("brand", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root view is detached from any earlier parent and reused instead of inflating a
        // new one.
        if (null != rootView) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (null != viewGroup) {
                viewGroup.removeView(rootView);
            }
            viewReused = true;
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initInject();
            viewReused = false;
        }
        return rootView;
    }

    @BindView(R.id.last_week_price)
    TextView tvLastWeekPrice;

    @Override
    protected void initEventAndData() {
        // A reused view already holds its chart data and gesture listener.
        if (viewReused) {
            return;
        }

        LogUtil.i("IndexNewestFragment initEventAndData");
        // Requests this brand's index; the result arrives in showIndex.
        presenter.getIndex(brand);

        // The two gesture start and end callbacks toggle whether the chart's parent may intercept
        // touches; the other callbacks do nothing.
        customLineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // keep the surrounding pager from taking over the drag on the chart
                customLineChart.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Handing touches back at gesture end lets the parent swipe pages again.
                customLineChart.getParent().requestDisallowInterceptTouchEvent(false);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_index_newest;
    }

    @Override
    protected void initInject() {
        presenter = new IndexNewestPresent();
    }

    /**
     * Last index passed to showIndex.
     */
    ProductIndexVO productIndex;

    @Override
    public void showIndex(ProductIndexVO productIndexVO) {
        this.productIndex = productIndexVO;
        // The chart type is set on each call before the data list is plotted.
        customLineChart.setType(CustomLineChart.TYPE_PORTRAIT, true);
        customLineChart.showLineChart(productIndexVO.getDataList());

        // The name gets a fixed suffix: a name N is shown as N零售市场价格指数.
        tvName.setText(productIndexVO.getName() + "零售市场价格指数");
        // jg is formatted through NumberUtil.formatFloat2WithoutSeparator before display.
        tvLastWeekPrice.setText(NumberUtil.formatFloat2WithoutSeparator(productIndexVO.getJg()));
    }

    @BindView(R.id.line_chart)
    public CustomLineChart customLineChart;
    @BindView(R.id.index_name)
    public TextView tvName;

    /**
     * IndexFragment's pull-to-refresh can reach a page whose presenter is still null, since
     * initInject runs only when the view is first inflated; the presenter is then created here
     * before loading.
     */
    public void refresh() {
        if (null == presenter) {
            presenter = new IndexNewestPresent();
        }
        presenter.getIndex(brand);
    }


    /**
     * Stores brand under "brand", the key onCreate reads; getInstance(BRAND_TWO) gives a page that
     * requests brand 2.
     */
    public static IndexNewestFragment getInstance(int brand) {
        IndexNewestFragment fragment = new IndexNewestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("brand", brand);
        fragment.setArguments(bundle);
        return fragment;
    }



}
