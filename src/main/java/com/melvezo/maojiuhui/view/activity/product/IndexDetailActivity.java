/*
 * Shows one price index on a detail screen. It reads the index code from the launching intent,
 * picks weekly or monthly dating, and asks the presenter to load data. The presenter answers
 * through setHeaderView with the summary and setIndexChart with the series. The series is kept in
 * dataList so a chart selection can look up its row by x position. Selecting a point fills a
 * floating date and price box, and any gesture that ends other than as a single tap hides the box
 * and clears the highlight. weekly is set before loadIndexData is called, because the header, the
 * chart and the selection box all read it.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.product.ProductIndexVO;
import com.melvezo.maojiuhui.presenter.contract.IndexDetailContract;
import com.melvezo.maojiuhui.presenter.product.IndexDetailPresenter;
import com.melvezo.maojiuhui.view.CustomLineChart;
import com.solneria.router.core.RouteManager;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexDetailActivity extends BaseActivity<IndexDetailPresenter>
        implements OnChartGestureListener, OnChartValueSelectedListener,
        IndexDetailContract.IndexDetailView {

    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_index_date)
    TextView tvProductIndexDate;
    @BindView(R.id.tv_index_price)
    TextView tvIndexPrice;
    @BindView(R.id.line_chart)
    CustomLineChart lineChart;
    @BindView(R.id.tv_move_date)
    TextView tvMoveDate;
    @BindView(R.id.tv_move_price)
    TextView tvMovePrice;
    @BindView(R.id.ll_move_container)
    LinearLayout llMoveContainer;
    @BindView(R.id.tv_last_tag)
    TextView tvLastTag;

    /**
     * True only for the codes MTPI and BHPI. It makes dates parse as yyyyMMdd with the week label
     * instead of yyyyMM with the month label, and it is passed on to the chart.
     */
    private boolean weekly;
    /**
     * Starts as an empty list, not null, so the emptiness check in onValueSelected holds before
     * any data arrives. Only setIndexChart replaces it, and only with a non-empty list.
     */
    private List<ProductIndexVO.DataListBean> dataList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_index_detail;
    }

    @Override
    protected void initInject() {
        presenter = new IndexDetailPresenter();
    }

    @Override
    protected void initEventAndData() {
        // Read under the same "code" key that startActivity passes to the router.
        String indexCode = getIntent().getStringExtra("code");
        // MTPI and BHPI are shown by week, the other indexes by month
        if (StringUtil.isEqual(indexCode, "MTPI")
                || StringUtil.isEqual(indexCode, "BHPI")) {
            weekly = true;
        } else {
            weekly = false;
        }
        // Results come back through setHeaderView and setIndexChart, which this view contract
        // declares.
        presenter.loadIndexData(indexCode);
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick(View view) {
        finish();
    }

    @Override
    public void setHeaderView(ProductIndexVO vo) {
        // Shows the name followed by the code, wrapped in full-width parentheses.
        tvProductName.setText(vo.getName() + "（" + vo.getCpdm() + "）");
        String date;
        if (weekly) {
            // An eight-digit day string is reshaped into dashed year-month-day form. The monthly
            // branch does the same with a six-digit year-month string.
            date = TimeUtil.String2Format(vo.getRq(), "yyyyMMdd", "yyyy-MM-dd");
            tvLastTag.setText("上周均价(元)：");
        } else {
            date = TimeUtil.String2Format(vo.getRq(), "yyyyMM", "yyyy-MM");
            tvLastTag.setText("上月均价(元)：");
        }
        tvProductIndexDate.setText(date);
        tvIndexPrice.setText(NumberUtil.formatFloat2WithoutSeparator(vo.getJg()));
    }

    @Override
    public void setIndexChart(List<ProductIndexVO.DataListBean> dataList) {
        // A null or empty list is ignored. The previous dataList and chart stay as they were, so
        // later taps still index the old series.
        if (!ListUtil.isEmpty(dataList)) {
            this.dataList = dataList;
            showLineChart(dataList);
        }
    }

    private void showLineChart(List<ProductIndexVO.DataListBean> dataList) {
        // The listeners are attached only once there is data to draw. Taps and gestures therefore
        // reach this activity only after a series has been shown.
        lineChart.setType(CustomLineChart.TYPE_LANDSCAPE, weekly);
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.setOnChartGestureListener(this);
        lineChart.showLineChart(dataList);
    }

    public static void startActivity(Context context, String indexCode) {
        // The path and the "code" parameter must match what the router maps to this activity and
        // what initEventAndData reads.
        RouteManager.getInstance().build("/product/index/detail/")
                .withParams("code", indexCode)
                .go(context);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (!ListUtil.isEmpty(dataList)) {
            llMoveContainer.setVisibility(View.VISIBLE);
            // The entry's x value is used directly as a list index. For example, x 3.0 reads
            // dataList.get(3), so the chart's x values must be 0-based positions in dataList
            // order.
            int x = (int) e.getX();
            ProductIndexVO.DataListBean bean = dataList.get(x);
            String monthDate = weekly ?
                    TimeUtil.String2Format(bean.getRq(), "yyyyMMdd", "yyyy-MM-dd") :
                    TimeUtil.String2Format(bean.getRq(), "yyyyMM", "yyyy-MM");
            tvMoveDate.setText("日期：" + monthDate);
            // The label and the formatted price are appended in turn, and the C9 colour is set on
            // the builder before it fills tvMovePrice.
            RichTextFactory.getBuilder(this)
                    .append("均价：")
                    .append(NumberUtil.formatFloat2WithoutSeparator(bean.getJg()))
                    .setForegroundColor(getResources().getColor(R.color.C9))
                    .into(tvMovePrice);
        }
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // A single tap is what selects a value, so it is excluded here. Otherwise the box just
        // filled by onValueSelected would be hidden at once, while drags, pinches and flings still
        // hide it.
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
            // The binding's unbind nulls these views, so this check keeps a late gesture callback
            // from throwing.
            if (llMoveContainer != null && lineChart != null) {
                llMoveContainer.setVisibility(View.INVISIBLE);
                // Passing null clears every highlighted point on the chart.
                lineChart.highlightValues(null);
            }
        }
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
}
