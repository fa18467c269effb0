/*
 * Price-index line chart built on MPAndroidChart's LineChart. setType must run first: it caches
 * the left, right and X axes and applies either the portrait style (fixed view, no dragging or
 * zoom) or the landscape style (horizontal drag and zoom, larger labels). showLineChart parses the
 * price list on a background thread, then posts to the view's handler, where the new entries and
 * maximum are stored and message 1 is sent to ChartUpdateHandler. showView pushes those stored
 * values into the chart, reusing the first data set when one exists or building a styled one
 * otherwise.
 */
package com.melvezo.maojiuhui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.common.account.util.LogUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.product.ProductIndexVO;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.lorravex.zl.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情-K折线图
 */

public class CustomLineChart extends LineChart {

    /**
     * Values accepted by setType; any value other than TYPE_PORTRAIT selects the landscape style.
     */
    public final static int TYPE_PORTRAIT = 1;
    public final static int TYPE_LANDSCAPE = 2;
    private static final int DEFAULT_TYPE = TYPE_PORTRAIT;

    /**
     * Assigned only in setType; showView dereferences leftAxis and xAxis, so setType has to have
     * run before it.
     */
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;

    boolean hasBorder;
    /**
     * Latest parsed points and their largest price, written together inside the runnable posted to
     * handler and read by showView.
     */
    ArrayList<Entry> entries;
    float maxValue;
    /**
     * ChartUpdateHandler receives this view; the parse thread hands its results back through it.
     */
    Handler handler = new ChartUpdateHandler(this);


    public CustomLineChart(Context context) {
        super(context);
    }

    public CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type, boolean hasBorder) {
        this.hasBorder = hasBorder;
        leftAxis = getAxisLeft();
        rightAxis = getAxisRight();
        xAxis = getXAxis();
        if (type == TYPE_PORTRAIT) {
            setTypePortrait();
        } else {
            setTypeLandscape();
        }
    }

    private void setTypeLandscape() {
        setDrawGridBackground(false);
        getDescription().setEnabled(false);
        // enable touch gestures
        setTouchEnabled(true);
        // enable dragging
        setDragEnabled(true);
        // Landscape keeps dragging and X scaling but turns off pinch, Y scaling and double-tap
        // zoom, so the user can only stretch and pan along the time axis.
        setPinchZoom(false);
        setScaleXEnabled(true);
        setScaleYEnabled(false);
        setDoubleTapToZoomEnabled(false);

        // 底部X轴布局
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 显示位置
        xAxis.setTextColor(getResources().getColor(R.color.C8));
        xAxis.setTextSize(12f);
        xAxis.setYOffset(4f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setGridColor(getResources().getColor(R.color.C8));
        xAxis.setAxisLineColor(getResources().getColor(R.color.C8));
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new LandscapeXAxisFormatter(this));
        // 左侧Y轴布局
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.C8));
        leftAxis.setTextSize(12f);
        leftAxis.setLabelCount(5, false);
        leftAxis.setGridColor(getResources().getColor(R.color.C17));
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setXOffset(7f);
        leftAxis.setValueFormatter(new LandscapeYAxisFormatter(this));

        // 隐藏右边布局
        rightAxis.setEnabled(false);
        getLegend().setEnabled(false);

        // Both styles replay the same 2500 ms animation along X.
        animateX(2500);
    }

    private void setTypePortrait() {
        setDrawGridBackground(false);
        getDescription().setEnabled(false);
        // enable touch gestures
        setTouchEnabled(true);
        // Portrait still accepts touches but turns off tap highlighting, dragging and every zoom,
        // so the chart stays fixed.
        setHighlightPerTapEnabled(false);
        setDragEnabled(false);
        setPinchZoom(false);
        setScaleXEnabled(false);
        setScaleYEnabled(false);
        setDoubleTapToZoomEnabled(false);

        // 底部X轴布局
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 显示位置
        xAxis.setTextColor(getResources().getColor(R.color.C8));
        xAxis.setYOffset(5f);
        xAxis.setTextSize(9f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setGridColor(getResources().getColor(R.color.C8));
        xAxis.setAxisLineColor(getResources().getColor(R.color.C8));
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new PortraitXAxisFormatter(this));
        // 左侧Y轴布局
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.C8));
        leftAxis.setTextSize(10f);
        leftAxis.setLabelCount(5, false);
        leftAxis.setGridColor(getResources().getColor(R.color.C17));
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setXOffset(5f);
        leftAxis.setValueFormatter(new PortraitYAxisFormatter(this));

        // 隐藏右侧Y轴布局
        rightAxis.setEnabled(false);
        getLegend().setEnabled(false);

        animateX(2500);
    }

    public void showLineChart(final List<ProductIndexVO.DataListBean> dataList) {
        LogUtil.i("showLineChart");
        // A null or empty list returns at once without touching the chart, leaving any earlier
        // entries in place.
        if (dataList != null && dataList.size() > 0) {
            final CustomLineChart thisView = this;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Float jg;
                    final ArrayList<Entry> newEntries = new ArrayList<>();
                    // newMax starts at 0, so a list of only negative prices yields an axis maximum
                    // of 0.
                    float newMax = 0;
                    for (int i = 0; i < dataList.size(); i++) {
                        // Each point starts at 1000.0f; when parsing fails a warning is recorded
                        // and the point is still added at 1000, but newMax is not raised by it.
                        // Example: prices 10, unparsable, 12 give entries (0,10), (1,1000), (2,12)
                        // and newMax 12.
                        jg = 1000.0f;
                        try {
                            jg = Float.valueOf(NumberUtil.formatFloat2WithoutSeparator(dataList.get(i).getJg()));
                            if (jg > newMax) {
                                newMax = jg;
                            }
                        } catch (Exception e) {
                            LogCollectorManager.sharedInstance().recordWarn("Format Home Index Exception :  index " + i + "; jg : " + dataList.get(i).getJg());
                        }
                        // X is the list index, Y the parsed price, and the getRq value is attached
                        // as the entry's data object.
                        newEntries.add(new Entry(i, jg, dataList.get(i).getRq()));
                    }
                    final float parsedMax = newMax;
                    // Results are handed over through the handler rather than assigned from the
                    // worker thread, so entries and maxValue are replaced together on the
                    // handler's thread before message 1 is sent.
                    thisView.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            thisView.entries = newEntries;
                            thisView.maxValue = parsedMax;
                            thisView.handler.sendEmptyMessage(1);
                        }
                    });
                }
            }).start();
        }
    }

    final void showView() {
        // The left axis top is the largest successfully parsed price, so points placed at the 1000
        // fallback can lie above it.
        leftAxis.setAxisMaximum(maxValue);
        // Label count is the point count capped at 6, and forced so labels are spread evenly: 4
        // points give 4 labels, 20 points give 6.
        if (entries.size() >= 6) {
            xAxis.setLabelCount(6, true);
        } else {
            xAxis.setLabelCount((entries.size()), true);
        }
        // When a first data set already exists only its values are swapped and both data and chart
        // are notified, keeping its styling; setData runs only when there is no data yet.
        if (getData() != null && getData().getDataSetCount() > 0) {
            ((LineDataSet) getData().getDataSetByIndex(0)).setValues(entries);
            getData().notifyDataChanged();
            notifyDataSetChanged();
        } else {
            LineDataSet set = new LineDataSet(entries, "茅台价格指数");
            set.setColor(getResources().getColor(R.color.C8));
            set.setCircleColor(getResources().getColor(R.color.C8));
            set.setLineWidth(1f);
            set.setCircleRadius(3f);
            set.setDrawCircleHole(false);
            set.setDrawValues(false);
            set.setValueTextSize(9f);
            set.setDrawFilled(true);
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{
                    10f, 5f}, 0f));
            set.setFormSize(15.f);
            set.setDrawCircles(false);
            set.setDrawHorizontalHighlightIndicator(false);
            set.setHighLightColor(Color.rgb(255, 144, 0));
            // A drawable fill is used from API 18 upward; older devices get a flat C8 fill color
            // instead.
            if (Utils.getSDKInt() >= 18) {
                set.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chart_thisyear_blue));
            } else {
                set.setFillColor(getResources().getColor(R.color.C8));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            LineData data = new LineData(dataSets);
            setData(data);
        }
    }
}
