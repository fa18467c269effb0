/*
 * Turns each Y-axis value into its label with NumberUtil.formatFloat2WithoutSeparator. Only the
 * value is read, not the axis or the chart's points.
 */
package com.melvezo.maojiuhui.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lorravex.zl.util.NumberUtil;

/**
 * Y labels of the chart: the price.
 */
class LandscapeYAxisFormatter implements IAxisValueFormatter {
    final CustomLineChart chart;

    LandscapeYAxisFormatter(CustomLineChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return NumberUtil.formatFloat2WithoutSeparator(value);
    }
}
