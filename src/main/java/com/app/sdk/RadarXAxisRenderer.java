/*
 * Draws the category labels of a radar chart around its web. For each entry index of the largest
 * data set, it formats a label, turns the slice angle plus chart rotation into a point just beyond
 * the outer radius, and draws the text there. Pooled FillFormatter instances are borrowed and
 * recycled at the end.
 */
package com.app.sdk;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;

public class RadarXAxisRenderer extends AxisRenderer {

    private RadarChart chart;

    public RadarXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, RadarChart chart) {
        super(viewPortHandler, xAxis, null);

        this.chart = chart;
    }

    @Override
    public void renderAxisLabels(Canvas c) {

        // Nothing is drawn when the axis or its labels are switched off.
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled())
            return;

        float labelRotationAngleDegrees = xAxis.getLabelRotationAngle();


        FillFormatter drawLabelAnchor = FillFormatter.getInstance(0.5f, 0.25f);

        paint.setTypeface(xAxis.getTypeface());
        paint.setTextSize(xAxis.getTextSize());
        paint.setColor(xAxis.getTextColor());

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        FillFormatter center = chart.getCenterOffsets();
        FillFormatter pOut = FillFormatter.getInstance(0f, 0f);

        for (int i = 0; i < chart.getData().getMaxEntryCountSet().getEntryCount(); i++) {

            String label = xAxis.getValueFormatter().getFormattedValue(i, xAxis);

            // With slice angle 72 and rotation 270, i = 2 gives (144 + 270) % 360 = 54 degrees.
            float angle = (sliceangle * i + chart.getRotationAngle()) % 360f;
            // The radius is the scaled y range plus half a label width, so labels sit outside the
            // web; the point is written into pOut.
            Utils.getPosition(center, chart.getYRange() * factor + xAxis.labelWidth / 2f, angle, pOut);
            drawLabel(c, label, pOut.x, pOut.y - xAxis.labelHeight / 2f, drawLabelAnchor, labelRotationAngleDegrees);

        }

        FillFormatter.recycleInstance(center);
        FillFormatter.recycleInstance(pOut);
        FillFormatter.recycleInstance(drawLabelAnchor);
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
