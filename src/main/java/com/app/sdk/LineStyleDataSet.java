/*
 * Chart data set contract adding line width, dash effect, and dashed-line and circle drawing
 * switches.
 */
package com.app.sdk;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface LineStyleDataSet<T extends Entry> extends ChartDataSet<T> {
    DashPathEffect getDashPathEffect();

    float getLineWidth();

    boolean isDashedLineEnabled();

    boolean isDrawCirclesEnabled();
}
