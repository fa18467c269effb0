package com.app.sdk;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class DataRendererBase extends DataRendererBaseParent {
    public XBounds xBounds = new XBounds();

    public DataRendererBase(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /**
     * Returns true if the entry's index lies within the animated part of the data set.
     */
    public boolean isInBounds(Entry entry, ChartDataSet dataSet) {
        if (entry == null) {
            return false;
        } else {
            float entryIndex = (float) dataSet.getEntryIndexOf(entry);
            return !(entryIndex >= (float) dataSet.getEntryCount() * this.animator.getPhaseX());
        }
    }

    public boolean shouldDrawValues(ChartDataSet dataSet) {
        return dataSet.isVisible() && (dataSet.isDrawValuesEnabled() || dataSet.isDrawIcons());
    }

    public class XBounds {
        /**
         * minimum visible entry index
         */
        public int min;

        /**
         * maximum visible entry index
         */
        public int max;

        /**
         * range of visible entry indices
         */
        public int range;

        /**
         * Calculates the minimum and maximum visible entry indices as well as the range between them.
         */
        public void calcXBounds(ChartView chart, ChartDataSet dataSet) {
            float phaseX = Math.max(0.f, Math.min(1.f, animator.getPhaseX()));
            float lowestVisibleX = chart.getLowestVisibleX();
            float highestVisibleX = chart.getHighestVisibleX();

            Entry entryFrom = dataSet.getEntryByRounding(lowestVisibleX, Float.NaN, DataSet.Rounding.DOWN);
            Entry entryTo = dataSet.getEntryByRounding(highestVisibleX, Float.NaN, DataSet.Rounding.UP);

            min = entryFrom == null ? 0 : dataSet.getEntryIndexOf(entryFrom);
            max = entryTo == null ? 0 : dataSet.getEntryIndexOf(entryTo);

            range = (int) ((float) (max - min) * phaseX);
        }
    }
}
