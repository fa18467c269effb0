/*
 * Declares the operations a chart data set of entries of type T exposes, with T bounded by the
 * charting library's Entry: adding, finding and removing entries, reading x and y bounds, and
 * per-index colors, value text and legend form styling. It has no bodies, so every result and any
 * ordering between calls depends on the implementing class.
 */
package com.app.sdk;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A chart data set holding entries of type T.
 */
public interface ChartDataSet<T extends Entry> {

    DashPathEffect getFormLineDashEffect();

    boolean isDrawValueAt(int index);

    boolean isHighlightEnabled();

    int getColorAt(int index);

    /**
     * Two-float form of the x lookup; the overload further down adds an explicit DataSet.Rounding
     * choice for when no entry sits exactly at xValue.
     */
    T getEntryForXValue(float xValue, float closestToY);

    boolean isDrawValuesEnabled();

    int getEntryCount();

    void setValueTextColor(int color);

    List<Integer> getColors();

    /**
     * Returns nothing, so any bounds it computes are seen only through getXMin, getXMax, getYMin
     * and getYMax.
     */
    void calcMinMax();

    float getYMin();

    int getColor();

    float getYMax();

    void setValueFormatter(EntryValueFormatter f);

    /**
     * Rounding is the library's enum choosing whether a non-exact x resolves up, down or to the
     * closest entry.
     */
    int getEntryIndex(float xValue, float yValue, DataSet.Rounding rounding);

    void setLabel(String label);

    List<T> getEntriesForXValue(float xValue);

    EntryValueFormatter getValueFormatter();

    void setValueTypeface(Typeface tf);

    float getXMin();

    float getXMax();

    boolean removeEntry(T e);

    YAxis.AxisDependency getAxisDependency();

    OffsetPoint getOffsetPoint();

    void clear();

    boolean isVisible();

    int getValueTextColor(int index);

    Typeface getValueTypeface();

    void setColors(List<Integer> colors);

    float getValueTextSize();

    void setHighlightEnabled(boolean enabled);

    void setDrawValues(boolean enabled);

    int getColorCount();

    String getLabel();

    boolean containsEntry(T e);

    void addEntry(T e);

    void setAxisDependency(YAxis.AxisDependency dependency);

    boolean removeEntryByX(float xValue);

    boolean isDrawIcons();

    void setValueTextSize(float size);

    int getEntryPosition(int realEntryPosition);

    Legend.LegendForm getForm();

    boolean removeFirst();

    boolean removeLast();

    void setDrawIcons(boolean enabled);

    void setVisible(boolean visible);

    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    boolean removeEntryItem(T e);

    T getEntryForIndex(int index);

    void setOffsetPoint(OffsetPoint offset);

    boolean needsFormatter();

    float getFormSize();

    int getEntryIndex(T e);

    float getFormLineWidth();

    void setRange(float minvalue, float maxValue);
}
