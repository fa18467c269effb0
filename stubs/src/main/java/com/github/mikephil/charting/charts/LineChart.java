// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only): a line chart that draws the entries of its
// LineData as lines scaled into the view, with x labels from the x axis' formatter and y labels from the left axis'
// formatter; a tap selects the nearest entry (OnChartValueSelectedListener) and touches are reported as gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private LineData data;
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private boolean dragEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;
    private float minX, maxX, minY, maxY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        if (data != null) {
            for (int s = 0; s < data.getDataSetCount(); s++) {
                ILineDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * This and the other zoom settings below are ignored, since this stub never zooms, while the
     * library's chart zooms by pinch, axis scale and double tap.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /**
     * Draws at once, while the library animates the lines in along x over the given duration.
     */
    public void animateX(int durationMillis) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        gestureListener = l;
    }

    /**
     * Calls onNothingSelected when given null and keeps no highlight to draw; the library's method
     * stores and draws the highlights and calls no listener.
     */
    public void highlightValues(Highlight[] highs) {
        if (highs == null && selectionListener != null) {
            selectionListener.onNothingSelected();
        }
        invalidate();
    }

    private float px(float x) {
        return maxX > minX ? (x - minX) / (maxX - minX) * getWidth() : getWidth() / 2f;
    }

    private float py(float y) {
        float top = axisLeft.getAxisMaximum() != null ? Math.max(axisLeft.getAxisMaximum(), maxY) : maxY;
        return top > minY ? getHeight() - (y - minY) / (top - minY) * getHeight() : getHeight() / 2f;
    }

    /**
     * Legend, description, grid and right axis are never drawn, though the library draws each of
     * them by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        paint.setTextSize(xAxis.isEnabled() ? 24 : 0);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                canvas.drawLine(px(a.getX()), py(a.getY()), px(b.getX()), py(b.getY()), paint);
            }
            if (xAxis.isEnabled() && set.getEntryCount() > 0) {
                int labels = Math.max(1, Math.min(xAxis.getLabelCount(), set.getEntryCount()));
                for (int l = 0; l < labels; l++) {
                    int i = labels == 1 ? 0 : l * (set.getEntryCount() - 1) / (labels - 1);
                    float x = set.getEntryForIndex(i).getX();
                    String label = xAxis.getFormattedLabel(x);
                    float w = paint.measureText(label);
                    // centred on its point, kept inside the chart at both ends
                    canvas.drawText(label, Math.max(0, Math.min(px(x) - w / 2, getWidth() - w)), getHeight() - 2, paint);
                }
            }
        }
        if (axisLeft.isEnabled() && maxY >= minY) {
            canvas.drawText(axisLeft.getFormattedLabel(maxY), 0, 24, paint);
            canvas.drawText(axisLeft.getFormattedLabel(minY), 0, getHeight() - 30, paint);
        }
    }

    /**
     * A drag is reported once, on release, as a single translation by the whole distance, and the
     * view does not pan; the library reports translations while the finger moves. A tap on an
     * already selected value selects it again, where the library clears the selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20;
                if (tap) {
                    if (gestureListener != null) {
                        gestureListener.onChartSingleTapped(event);
                    }
                    if (highlightPerTap) {
                        selectNearest(event.getX());
                    }
                } else if (dragEnabled && gestureListener != null) {
                    gestureListener.onChartTranslate(event, event.getX() - downX, event.getY() - downY);
                }
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, tap ? ChartTouchListener.ChartGesture.SINGLE_TAP
                            : ChartTouchListener.ChartGesture.DRAG);
                }
                return true;
            default:
                return true;
        }
    }

    private void selectNearest(float touchX) {
        if (data == null) {
            return;
        }
        Entry best = null;
        int bestSet = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (best == null || Math.abs(px(e.getX()) - touchX) < Math.abs(px(best.getX()) - touchX)) {
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) {
            return;
        }
        Highlight h = new Highlight(best.getX(), best.getY(), bestSet);
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(best, h);
        }
    }
}
