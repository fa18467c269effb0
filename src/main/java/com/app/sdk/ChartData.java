/*
 * Chart data built from ChartDataSet items, with a helper for the largest Y value across all sets.
 */
package com.app.sdk;

import java.util.List;

/**
 * 图表数据
 *
 */
public class ChartData extends BaseChartData<ChartDataSet> {

    public ChartData() {
        super();
    }

    public ChartData(List<ChartDataSet> dataSets) {
        super(dataSets);
    }

    public ChartData(ChartDataSet... dataSets) {
        super(dataSets);
    }

    /**
     * 获取图表中的最大值
     */
    public float getMaxY() {
        // Starts at 0, so sets whose maxima are all negative, such as -3 and -1, give 0, and no
        // sets also gives 0.
        float yMax = 0f;

        for (ChartDataSet dataSet : dataSets) {

            float ymin = dataSet.getYMax();
            if (ymin > yMax)
                yMax = ymin;
        }

        return yMax;
    }
}
