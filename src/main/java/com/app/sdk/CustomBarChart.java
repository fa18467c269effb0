/*
 * Bar chart view on BaseChartView that exposes its ChartBarData and drawing flags through
 * BarChartDataSource to the renderer and highlighter attached in init. calculateOffsets sets the x
 * range and both y ranges from the data, widening x by half a bar width on each side when fitBars
 * is on. Touch highlighting can replace the highlighter's hit with a rebuilt one when full-bar
 * highlighting is enabled. getBarBounds turns an entry into its on-screen rectangle.
 */
package com.app.sdk;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

public class CustomBarChart extends BaseChartView<ChartBarData> implements BarChartDataSource {
    private boolean drawValueAboveBar;

    private boolean fitBars;
    private boolean drawBarShadow;
    /**
     * Public, so it can be changed directly as well as through setHighlightFullBarEnabled.
     */
    public boolean highlightFullBarEnabled;

    /**
     * All three constructors set the same defaults: values drawn above bars, with full-bar
     * highlight, shadows and fitBars off.
     */
    public CustomBarChart(Context context) {
        super(context);
        drawValueAboveBar = true;
        this.highlightFullBarEnabled = false;
        this.drawBarShadow = false;
        this.fitBars = false;
    }

    public CustomBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawValueAboveBar = true;
        this.highlightFullBarEnabled = false;
        this.drawBarShadow = false;
        this.fitBars = false;
    }

    public CustomBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawValueAboveBar = true;
        this.highlightFullBarEnabled = false;
        this.drawBarShadow = false;
        this.fitBars = false;
    }

    @Override // com.app.sdk.BarChartDataSource
    public boolean isDrawValueAboveBar() {
        return this.drawValueAboveBar;
    }

    @Override // com.app.sdk.BarChartDataSource
    public boolean isHighlightFullBarEnabled() {
        return this.highlightFullBarEnabled;
    }

    @Override // com.app.sdk.BarChartDataSource
    public boolean isDrawBarShadowEnabled() {
        return this.drawBarShadow;
    }

    @Override // com.app.sdk.BaseChartView
    public void calculateOffsets() {
        // Bars are centred on x with half the bar width on each side, so widening covers the edge
        // bars fully. For example, xMin 0, xMax 4 and bar width 0.8 give a range of -0.4 to 4.4.
        if (this.fitBars) {
            xAxis.OooOOO(chartData.getXMin() - (chartData.getBarWidth() / 2.0f), chartData.getXMax() + (chartData.getBarWidth() / 2.0f));
        } else {
            xAxis.OooOOO(chartData.getXMin(), chartData.getXMax());
        }
        // Each y axis takes the min and max that the data reports for its own side.
        this.leftAxis.OooOOO(chartData.getYMinForAxis(YAxis.AxisDependency.LEFT), chartData.getYMaxForAxis(YAxis.AxisDependency.LEFT));
        this.rightAxis.OooOOO(chartData.getYMinForAxis(YAxis.AxisDependency.RIGHT), chartData.getYMaxForAxis(YAxis.AxisDependency.RIGHT));
    }

    @Override // com.app.sdk.BaseChartView
    public ChartHighlight getHighlightByTouchPoint(float x, float y) {
        // Without data there is nothing to hit-test.
        if (chartData == null) {
            return null;
        }
        ChartHighlight highlight = getHighlighter().getHighlight(x, y);
        // When there is no hit, or full-bar highlighting is off, the highlighter's result is
        // returned unchanged.
        if (highlight == null || !isHighlightFullBarEnabled()) {
            return highlight;
        }
        // Rebuilds the hit from its x, y, pixel position, data-set index and axis, passing -1 in
        // place of whatever sixth value the highlighter had set.
        return new ChartHighlight(highlight.getX(), highlight.getY(), highlight.getXPx(), highlight.getYPx(), highlight.getDataSetIndex(), -1, highlight.getAxis());
    }

    @Override // com.app.sdk.BaseChartView
    public void init() {
        // Base setup runs first; the bar renderer is then built from this.animator and
        // this.viewPortHandler, and a bar highlighter is attached.
        super.init();
        this.renderer = new ChartBarRenderer(this, this.animator, this.viewPortHandler);
        setHighlighter(new ChartBarHighlighter(this));
        getXAxis().oo000o(0.5f);
        getXAxis().o00ooo(0.5f);
    }

    @Override // com.app.sdk.BarChartDataSource
    public ChartBarData getBarData() {
        return this.chartData;
    }

    public void getBarBounds(BarEntry e, RectF outputRect) {
        // The cast expects the entry's data set to be a ChartBarDataSet. An entry in no set yields
        // null, and the rect is filled with Float.MIN_VALUE, the smallest positive float, not a
        // negative marker.
        BarDataSetSource dataset = (ChartBarDataSet) chartData.getDataSetForEntry(e);
        if (dataset == null) {
            outputRect.set(Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
            return;
        }
        float y = e.OooO0OO();
        float x = e.OooO();
        float barWidth = chartData.getBarWidth() / 2.0f;
        // The rect runs from zero to the value, so negative bars extend below zero. For example, x
        // 2, y -3 and bar width 0.6 give left 1.7, top 0, right 2.3, bottom -3, still in value
        // units.
        outputRect.set(x - barWidth, y >= 0.0f ? y : 0.0f, x + barWidth, y <= 0.0f ? y : 0.0f);
        // Converts the rect to pixels with the transformer for the axis its data set depends on.
        getTransformer(dataset.getAxisDependency()).transformRect(outputRect);
    }

    /**
     * Allocates a new RectF on each call; use the two-argument form to reuse one.
     */
    public RectF getBarBounds(BarEntry e) {
        RectF bounds = new RectF();
        getBarBounds(e, bounds);
        return bounds;
    }

    /**
     * Data must be set first or this throws. notifyDataSetChanged then lets the view pick up the
     * regrouped x positions.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getBarData() == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        getBarData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    /**
     * Wraps x, data-set index and stack index in a ChartHighlight and passes false as the second
     * argument.
     */
    public void highlightValue(float x, int dataSetIndex, int stackIndex) {
        highlightValue(new ChartHighlight(x, dataSetIndex, stackIndex), false);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /**
     * Read only in calculateOffsets, so it applies the next time offsets are calculated.
     */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        this.highlightFullBarEnabled = enabled;
    }
}
