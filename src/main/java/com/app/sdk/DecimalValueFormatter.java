/*
 * Formats numbers through one DecimalFormat pattern, giving the same text for axis labels and
 * entry value labels; all other arguments are ignored.
 */
package com.app.sdk;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class DecimalValueFormatter implements AxisValueFormatter, ValueFormatter {
    private DecimalFormat formatter;

    /**
     * DecimalFormat rejects a malformed pattern with IllegalArgumentException here, at
     * construction.
     */
    public DecimalValueFormatter(String str) {
        this.formatter = new DecimalFormat(str);
    }

    @Override // com.app.sdk.AxisValueFormatter
    public String getAxisLabel(float f, ChartAxis yAxis) {
        return this.formatter.format(f);
    }

    @Override // com.app.sdk.ValueFormatter
    public String getFormattedValue(float f, Entry entry, int i, ViewPortHandler viewPortHandler) {
        return this.formatter.format(f);
    }
}
