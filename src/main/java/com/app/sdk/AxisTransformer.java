/*
 * Builds the offset matrix that puts the origin at the content area's bottom edge, on its left
 * side or, when inverted, on its right side.
 */
package com.app.sdk;

/**
 * Transformer that mirrors the chart horizontally when inverted.
 * 坐标变换
 */
public class AxisTransformer extends Transformer {
    public AxisTransformer(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    @Override
    public void prepareMatrixOffset(boolean inverted) {
        matrixOffset.reset();

        if (!inverted) {
            matrixOffset.postTranslate(viewPortHandler.offsetLeft(), viewPortHandler.getChartHeight() - viewPortHandler.offsetBottom());
        } else {
            matrixOffset.setTranslate(-(viewPortHandler.getChartWidth() - viewPortHandler.offsetRight()), viewPortHandler.getChartHeight() - viewPortHandler.offsetBottom());
            // Scaling after the translate gives x' = (width - offsetRight) - x, so with width 500
            // and offsetRight 20, x 100 maps to 380.
            matrixOffset.postScale(-1.0f, 1.0f);
        }
    }
}
