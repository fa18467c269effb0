/*
 * Labels the X axis with the date stored as each chart point's data. It reads chart.entries at
 * call time, so the labels follow whatever points the chart holds.
 */
package com.melvezo.maojiuhui.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.data.Entry;
import com.lorravex.zl.util.TimeUtil;

/**
 * X labels of the chart: the date of the point at that index (yyyyMMdd shows as yyyy-MM-dd, yyyyMM as yyyy-MM).
 */
class LandscapeXAxisFormatter implements IAxisValueFormatter {
    final CustomLineChart chart;

    LandscapeXAxisFormatter(CustomLineChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float axis value is truncated to a point index, so 2.0 and 2.7 both map to the third
        // point. An index outside the list, or no list at all, gets an empty label.
        int index = (int) value;
        if (chart.entries == null || index < 0 || index >= chart.entries.size()) {
            return "";
        }
        Entry entry = chart.entries.get(index);
        String date = entry.getData() == null ? "" : entry.getData().toString();
        if (date.length() == 8) {
            return TimeUtil.String2Format(date, "yyyyMMdd", "yyyy-MM-dd");
        } else if (date.length() == 6) {
            return TimeUtil.String2Format(date, "yyyyMM", "yyyy-MM");
        }
        // A date of any other length, including an empty one, is shown unchanged.
        return date;
    }
}
