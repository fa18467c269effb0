/*
 * Draws bubble chart data on an Android Canvas: one filled circle per visible entry, optional
 * value labels and icons, and darker outline circles for highlighted entries. Each drawing pass
 * maps data coordinates to pixels through the chart's Transformer for the set's axis. xBounds
 * limits the pass to the visible index range. Bubble diameter comes from getBubbleSize, capped by
 * the pixel width of one x unit and by the content height. The float arrays are scratch buffers
 * shared by all passes.
 */
package com.app.sdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.BubbleEntry;

import java.util.List;

public class BubbleChartRenderer extends DataRendererBase {
    /**
     * Supplies the bubble data, the transformers and the visible x range.
     */
    public BubbleDataProvider chart;

    /**
     * Reused on every call to avoid allocation while drawing; only index 0 and 2 are set before
     * transforming.
     */
    private float[] bufferRect = new float[4];
    private float[] pointBuffer = new float[2];
    private float[] hsvBuffer = new float[3];
    
    public BubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator,
                               ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;

        // Bubbles are filled, while borderPaint draws highlight outlines as strokes.
        this.renderPaint.setStyle(Paint.Style.FILL);

        super.borderPaint.setStyle(Paint.Style.STROKE);
        super.borderPaint.setStrokeWidth(ChartUtils.convertDpToPixel(1.5f));
    }

    @Override
    public void initBuffers()
    {
    }

    @Override
    public void drawData(Canvas canvas) {
        BaseChartData bubbleData = chart.getBubbleData();
        for (BubbleDataSet set : bubbleData.getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(canvas, set);
            }
        }
    }

    /**
     * Draws every entry between xBounds.min and xBounds.min + xBounds.range inclusive, applying
     * the animator's Y phase to heights.
     */
    public void drawDataSet(Canvas canvas, BubbleDataSet dataSet) {
        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
        float phaseY = animator.getPhaseY();
        xBounds.calcXBounds(chart, dataSet);
        // Transforming x = 0 and x = 1 gives the pixel width of one x unit. For example, if they
        // map to 100 and 140, a bubble is at most 40 px wide.
        bufferRect[0] = 0f;
        bufferRect[2] = 1f;
        trans.pointValuesToPixel(bufferRect);
        boolean invert = dataSet.isNormalizeSizeEnabled();
        float bubbleWidth = Math.abs(bufferRect[2] - bufferRect[0]);
        // The bubble is also capped by the content height so it cannot be taller than the plot
        // area.
        float maxBubbleWidth = Math.min(Math.abs(viewPortHandler.contentBottom() - viewPortHandler.contentTop()), bubbleWidth);

        for (int j = xBounds.min; j <= xBounds.range + xBounds.min; j++) {
            BubbleEntry entry = dataSet.getEntryForIndex(j);
            pointBuffer[0] = entry.getX();
            pointBuffer[1] = entry.getY() * phaseY;
            trans.pointValuesToPixel(pointBuffer);

            float shapeHalf = getBubbleSize(entry.getSize(), dataSet.getMaxSize(), maxBubbleWidth, invert) / 2f;
            // Bubbles lying wholly outside the vertical bounds are skipped.
            if (!viewPortHandler.isInBoundsTop(pointBuffer[1] + shapeHalf)
                    || !viewPortHandler.isInBoundsBottom(pointBuffer[1] - shapeHalf))
                continue;

            if (!viewPortHandler.isInBoundsLeft(pointBuffer[0] + shapeHalf))
                continue;

            // Once a bubble's left edge passes the right bound, the remaining entries in this set
            // are not drawn.
            if (!viewPortHandler.isInBoundsRight(pointBuffer[0] - shapeHalf))
                break;

            // The colour is picked by the entry's x value truncated to int, not by its index.
            int color = dataSet.getColor((int) entry.getX());
            renderPaint.setColor(color);
            canvas.drawCircle(pointBuffer[0], pointBuffer[1], shapeHalf, renderPaint);
        }
    }

    @Override
    public void drawValues(Canvas canvas) {

        BaseChartData bubbleData = chart.getBubbleData();
        if (bubbleData == null)
            return;

        if (isDrawingValuesAllowed(chart)) {

            List<BubbleDataSet> dataSets = bubbleData.getDataSets();

            float lineHeight = ChartUtils.calcTextHeight(valuePaint, "1");

            for (int i = 0; i < dataSets.size(); i++) {

                BubbleDataSet dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet))
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                // phaseX is clamped to [0, 1] because it becomes a colour alpha below.
                float phaseX = Math.max(0.f, Math.min(1.f, animator.getPhaseX()));
                float phaseY = animator.getPhaseY();

                xBounds.calcXBounds(chart, dataSet);

                Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
                float[] positions = trans.generateTransformedValuesBubble(dataSet, phaseY,
                        xBounds.min, xBounds.max);

                // The labels fade with phaseX while it is animating and with phaseY once phaseX
                // reaches 1. With phaseX 1 and phaseY 0.5, the alpha byte is Math.round(127.5) =
                // 128.
                float alpha = phaseX == 1 ? phaseY : phaseX;

                // The offset comes from a pool and is converted from dp to pixels in place, then
                // handed back after the loop.
                FillFormatter iconsOffset = FillFormatter.getInstance(dataSet.getIconsOffset());
                iconsOffset.offsetX = ChartUtils.convertDpToPixel(iconsOffset.offsetX);
                iconsOffset.offsetY = ChartUtils.convertDpToPixel(iconsOffset.offsetY);

                // positions holds x,y pairs, so pair j/2 corresponds to entry index xBounds.min +
                // j/2.
                for (int j = 0; j < positions.length; j += 2) {

                    int color = dataSet.getValueTextColor(xBounds.min + j / 2);
                    int alphaColor = Color.argb(Math.round(255.f * alpha),
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color));

                    float x = positions[j];
                    float y = positions[j + 1];

                    // Unlike bubble drawing, the checks here use the point itself without the
                    // radius.
                    if (!viewPortHandler.isInBoundsRight(x))
                        break;

                    if (!viewPortHandler.isInBoundsLeft(x))
                        continue;

                    if (!viewPortHandler.isInBoundsY(y))
                        continue;

                    BubbleEntry entry = dataSet.getEntryForIndex(j / 2 + xBounds.min);

                    if (dataSet.isDrawValuesEnabled()) {
                        // The label shows the entry's size, not its y value, and is moved down
                        // half a text line.
                        drawValue(canvas,
                                dataSet.getValueFormatter(),
                                entry.getSize(),
                                entry,
                                i,
                                x,
                                y + 0.5f * lineHeight,
                                alphaColor);
                    }

                    if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                        Drawable icon = entry.getIcon();

                        ChartUtils.drawImage(canvas, icon, (int)(x + iconsOffset.offsetX), (int)(y + iconsOffset.offsetY), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                }

                FillFormatter.recycleInstance(iconsOffset);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        BaseChartData bubbleData = chart.getBubbleData();

        float phaseY = animator.getPhaseY();

        // Each highlight is matched to its data set by index. Sets that are missing or have
        // highlighting disabled are skipped.
        for (Highlight high : indices) {

            BubbleDataSet set = (BubbleDataSet) bubbleData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;


            final BubbleEntry entry = set.getEntryForXValue(high.getX(), high.getY());
            // Only an entry whose y exactly equals the highlighted y is outlined.
            if (entry.getY() != high.getY())
                continue;

            if (!isInBounds(entry, set))
                continue;

            Transformer trans = chart.getTransformer(set.getAxisDependency());

            bufferRect[0] = 0f;
            bufferRect[2] = 1f;

            trans.pointValuesToPixel(bufferRect);

            boolean invert = set.isNormalizeSizeEnabled();

            float bubbleWidth = bufferRect[2] - bufferRect[0];
            bubbleWidth = Math.abs(bubbleWidth);
            float maxBubbleWidth = Math.min(Math.abs(viewPortHandler.contentBottom() - viewPortHandler.contentTop()), bubbleWidth);

            pointBuffer[0] = entry.getX();
            pointBuffer[1] = entry.getY() * phaseY;
            trans.pointValuesToPixel(pointBuffer);

            // The draw position is stored on the highlight before the bounds checks, so it is set
            // even when no outline is drawn.
            high.setDraw(pointBuffer[0], pointBuffer[1]);

            float shapeSize = getBubbleSize(entry.getSize(), set.getMaxSize(), maxBubbleWidth, invert);
            float shapeHalf = shapeSize / 2f;

            if (!viewPortHandler.isInBoundsTop(pointBuffer[1] + shapeHalf)
                    || !viewPortHandler.isInBoundsBottom(pointBuffer[1] - shapeHalf))
                continue;

            if (!viewPortHandler.isInBoundsLeft(pointBuffer[0] + shapeHalf))
                continue;

            if (!viewPortHandler.isInBoundsRight(pointBuffer[0] - shapeHalf))
                break;

            int originalColor = set.getColor((int) entry.getX());

            Color.RGBToHSV(
                    Color.red(originalColor),
                    Color.green(originalColor),
                    Color.blue(originalColor),
                    hsvBuffer);

            // Halving the HSV value component makes the outline a darker shade of the bubble's
            // colour, with alpha kept.
            hsvBuffer[2] *= 0.5f;

            int color = Color.HSVToColor(
                    Color.alpha(originalColor),
                    hsvBuffer);

            super.borderPaint.setColor(color);
            super.borderPaint.setStrokeWidth(set.getHighlightCircleWidth());
            c.drawCircle(pointBuffer[0], pointBuffer[1], shapeHalf, super.borderPaint);
        }
    }

    /**
     * Returns the diameter. When normalizing, the factor is sqrt(value / maxValue), so the area
     * scales with the value: value 25, max 100 and maxSize 40 give sqrt(0.25) * 40 = 20. A zero
     * maxValue leaves the factor at 1, giving the full size. Without normalizing, the raw value
     * multiplies maxSize.
     */
    public float getBubbleSize(float value, float maxValue, float maxSize, boolean normalizeSize) {

        float factor = 1f;

        if (normalizeSize) {
            if (maxValue != 0f)
                factor = (float)Math.sqrt(value / maxValue);
        } else {
                factor = value;
        }

        return maxSize * factor;
    }
}
