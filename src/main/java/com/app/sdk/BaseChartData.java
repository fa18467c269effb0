/*
 * Keeps a list of chart data sets together with running bounds over them: the overall x and y
 * minimum and maximum, plus separate y bounds for sets on the left and right axis. Every maximum
 * starts at -3.4028235E38F (the negative of Float.MAX_VALUE) and every minimum at Float.MAX_VALUE,
 * so the first value compared replaces it. Adding a set or an entry only widens the bounds,
 * through calcMinMaxDataSet or calcMinMaxEntry. Removing, changing the x range and clearing
 * rebuild the bounds from scratch through calcMinMax. The other methods find sets by index, label
 * or entry, or push one styling value onto every set.
 */
package com.app.sdk;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseChartData<T extends ChartDataSet<? extends Entry>> {
    /**
     * Y bounds over sets whose axis dependency is LEFT; getYMaxForAxis and getYMinForAxis fall
     * back to the right bounds while these still hold their sentinels.
     */
    public float leftYMax;
    public float leftYMin;
    /**
     * The constructor that takes a List stores the caller's list itself, so changes made through
     * either reference show in both.
     */
    public List<T> dataSets;
    public float xMax;
    public float xMin;
    public float yMax;
    public float yMin;
    /**
     * Incremental updates widen these from any set that is not LEFT, but calcMinMax rebuilds them
     * only from sets marked RIGHT.
     */
    public float rightYMax;
    public float rightYMin;

    public BaseChartData() {
        this.yMax = -3.4028235E38F;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38F;
        this.xMin = Float.MAX_VALUE;
        this.leftYMax = -3.4028235E38F;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = -3.4028235E38F;
        this.rightYMin = Float.MAX_VALUE;
        this.dataSets = new ArrayList();
    }

    /**
     * The varargs sets are copied into a new ArrayList, so later changes to the caller's array do
     * not reach this object; bounds are then computed.
     */
    public BaseChartData(T... dataSets) {
        this.yMax = -3.4028235E38F;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38F;
        this.xMin = Float.MAX_VALUE;
        this.leftYMax = -3.4028235E38F;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = -3.4028235E38F;
        this.rightYMin = Float.MAX_VALUE;
        this.dataSets = this.arrayToList(dataSets);
        this.recalcMinMax();
    }

    /**
     * calcMinMax returns early on a null list, but most other methods iterate dataSets directly,
     * so they need a non-null list.
     */
    public BaseChartData(List<T> dataSets) {
        this.yMax = -3.4028235E38F;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38F;
        this.xMin = Float.MAX_VALUE;
        this.leftYMax = -3.4028235E38F;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = -3.4028235E38F;
        this.rightYMin = Float.MAX_VALUE;
        this.dataSets = dataSets;
        this.recalcMinMax();
    }

    private List<T> arrayToList(T[] array) {
        ArrayList list = new ArrayList();
        T[] source = array;
        int length = array.length;

        for (int index = 0; index < length; ++index) {
            T set = source[index];
            list.add(set);
        }

        return list;
    }

    /**
     * Matches by equals; the do-while returns false once the iterator runs out, which includes an
     * empty list.
     */
    public boolean contains(T dataSet) {
        Iterator iterator = this.dataSets.iterator();

        T ds;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            ds = (T) iterator.next();
        } while (!ds.equals(dataSet));

        return true;
    }

    /**
     * A null set is ignored. Otherwise the bounds are widened by the set's own bounds before the
     * set is appended.
     */
    public void addDataSet(T d) {
        if (d == null) {
            return;
        }

        this.calcMinMaxDataSet(d);
        this.dataSets.add(d);
    }

    /**
     * An index that is negative, or at or past the size, is ignored. Bounds are only widened here
     * with the new entry, never narrowed.
     */
    public void addEntry(Entry e, int dataSetIndex) {
        if (this.dataSets.size() > dataSetIndex && dataSetIndex >= 0) {
            T set = (T) this.dataSets.get(dataSetIndex);
            set.addEntry(e);

            this.calcMinMaxEntry(e, set.getAxisDependency());
        }
    }

    public void calcMinMax() {
        if (this.dataSets == null) {
            return;
        }

        // Only the overall bounds are reset before the first loop. The axis bounds that
        // calcMinMaxDataSet updates inside this loop are thrown away by the reset that follows it.
        this.yMax = -3.4028235E38F;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38F;
        this.xMin = Float.MAX_VALUE;
        Iterator iterator = this.dataSets.iterator();

        T set;
        while (iterator.hasNext()) {
            set = (T) iterator.next();
            this.calcMinMaxDataSet(set);
        }

        // Example: a LEFT set with y 0..5 and a RIGHT set with y -2..3 give leftYMin 0, leftYMax
        // 5, rightYMin -2 and rightYMax 3. An axis with no matching set keeps its sentinels.
        this.leftYMax = -3.4028235E38F;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = -3.4028235E38F;
        this.rightYMin = Float.MAX_VALUE;
        // Seeding from the first LEFT set and then scanning all LEFT sets, that one included,
        // yields the minimum and maximum over every LEFT set.
        set = this.getFirstLeftDataSet(this.dataSets);
        if (set != null) {
            this.leftYMax = set.getYMax();
            this.leftYMin = set.getYMin();
            Iterator leftIterator = this.dataSets.iterator();

            while (leftIterator.hasNext()) {
                T dataSet = (T) leftIterator.next();
                if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                    if (dataSet.getYMin() < this.leftYMin) {
                        this.leftYMin = dataSet.getYMin();
                    }

                    if (dataSet.getYMax() > this.leftYMax) {
                        this.leftYMax = dataSet.getYMax();
                    }
                }
            }
        }

        set = this.getFirstRightDataSet(this.dataSets);
        if (set != null) {
            this.rightYMax = set.getYMax();
            this.rightYMin = set.getYMin();
            Iterator rightIterator = this.dataSets.iterator();

            while (rightIterator.hasNext()) {
                T rightSet = (T) rightIterator.next();
                if (rightSet.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                    if (rightSet.getYMin() < this.rightYMin) {
                        this.rightYMin = rightSet.getYMin();
                    }

                    if (rightSet.getYMax() > this.rightYMax) {
                        this.rightYMax = rightSet.getYMax();
                    }
                }
            }
        }

    }

    /**
     * Any axis dependency other than LEFT updates the right bounds here. This differs from
     * calcMinMax, which counts only sets marked RIGHT.
     */
    public void calcMinMaxDataSet(T d) {
        if (this.yMax < d.getYMax()) {
            this.yMax = d.getYMax();
        }

        if (this.yMin > d.getYMin()) {
            this.yMin = d.getYMin();
        }

        if (this.xMax < d.getXMax()) {
            this.xMax = d.getXMax();
        }

        if (this.xMin > d.getXMin()) {
            this.xMin = d.getXMin();
        }

        if (d.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            if (this.leftYMax < d.getYMax()) {
                this.leftYMax = d.getYMax();
            }

            if (this.leftYMin > d.getYMin()) {
                this.leftYMin = d.getYMin();
            }
        } else {
            if (this.rightYMax < d.getYMax()) {
                this.rightYMax = d.getYMax();
            }

            if (this.rightYMin > d.getYMin()) {
                this.rightYMin = d.getYMin();
            }
        }

    }

    /**
     * Works like calcMinMaxDataSet for one entry: the value from OooO0OO widens the y bounds and
     * the chosen axis bounds, and OooO widens the x bounds.
     */
    public void calcMinMaxEntry(Entry e, YAxis.AxisDependency axis) {
        if (this.yMax < e.OooO0OO()) {
            this.yMax = e.OooO0OO();
        }

        if (this.yMin > e.OooO0OO()) {
            this.yMin = e.OooO0OO();
        }

        if (this.xMax < e.OooO()) {
            this.xMax = e.OooO();
        }

        if (this.xMin > e.OooO()) {
            this.xMin = e.OooO();
        }

        if (axis == YAxis.AxisDependency.LEFT) {
            if (this.leftYMax < e.OooO0OO()) {
                this.leftYMax = e.OooO0OO();
            }

            if (this.leftYMin > e.OooO0OO()) {
                this.leftYMin = e.OooO0OO();
            }
        } else {
            if (this.rightYMax < e.OooO0OO()) {
                this.rightYMax = e.OooO0OO();
            }

            if (this.rightYMin > e.OooO0OO()) {
                this.rightYMin = e.OooO0OO();
            }
        }

    }

    /**
     * setRange runs on every set before calcMinMax, so the rebuilt bounds reflect each set after
     * its range change.
     */
    public void setXRange(float fromX, float toX) {
        Iterator iterator = this.dataSets.iterator();

        while (iterator.hasNext()) {
            T set = (T) iterator.next();
            set.setRange(fromX, toX);
        }

        this.calcMinMax();
    }

    /**
     * With a null list, recalcMinMax returns early and the old bounds stay. With an emptied list,
     * every bound goes back to its sentinel.
     */
    public void clearDataSets() {
        if (this.dataSets != null) {
            this.dataSets.clear();
        }

        this.recalcMinMax();
    }

    /**
     * The first pass adds up every set's color count to size the array, and the second copies the
     * colors in set order. Example: sets with 2 and 3 colors give a 5-element array, and the
     * second set's colors start at index 2.
     */
    public int[] getColors() {
        if (this.dataSets == null) {
            return null;
        }

        int clrcnt = 0;
        int i;
        for (i = 0; i < this.dataSets.size(); ++i) {
            clrcnt += ((T) this.dataSets.get(i)).getColors().size();
        }

        int[] colors = new int[clrcnt];
        i = 0;

        for (int cnt = 0; i < this.dataSets.size(); ++i) {
            Iterator iterator = ((T) this.dataSets.get(i)).getColors().iterator();

            while (iterator.hasNext()) {
                Integer clr = (Integer) iterator.next();
                colors[cnt] = clr;
                ++cnt;
            }
        }

        return colors;
    }

    public T getDataSetByIndex(int index) {
        if (this.dataSets != null && index >= 0 && index < this.dataSets.size()) {
            return (T) this.dataSets.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns null when no label matches, because getDataSetIndexByLabel then returns -1.
     */
    public T getDataSetByLabel(String label, boolean ignorecase) {
        int index = this.getDataSetIndexByLabel(this.dataSets, label, ignorecase);
        return index >= 0 && index < this.dataSets.size() ? this.dataSets.get(index) : null;
    }

    /**
     * Returns the first set for which getEntryForXY, called with e's OooO and OooO0OO values,
     * gives an entry that e.OooO0oo accepts. A set with no entries is never checked, because its
     * inner loop does not run.
     */
    public T getDataSetForEntry(Entry e) {
        if (e == null) {
            return null;
        } else {
            for (int i = 0; i < this.dataSets.size(); ++i) {
                T set = this.dataSets.get(i);

                for (int j = 0; j < set.getEntryCount(); ++j) {
                    if (e.OooO0oo(set.getEntryForXY(e.OooO(), e.OooO0OO()))) {
                        return set;
                    }
                }
            }

            return null;
        }
    }

    public int getDataSetCount() {
        return this.dataSets == null ? 0 : this.dataSets.size();
    }

    /**
     * Returns the index of the first set with a matching label, compared exactly or ignoring case,
     * or -1 if none matches. label must not be null, since its own equals is called.
     */
    public int getDataSetIndexByLabel(List<T> dataSets, String label, boolean ignorecase) {
        int i;
        if (ignorecase) {
            for (i = 0; i < dataSets.size(); ++i) {
                if (label.equalsIgnoreCase(((T) dataSets.get(i)).getLabel())) {
                    return i;
                }
            }
        } else {
            for (i = 0; i < dataSets.size(); ++i) {
                if (label.equals(((T) dataSets.get(i)).getLabel())) {
                    return i;
                }
            }
        }

        return -1;
    }

    public String[] getDataSetLabels() {
        String[] types = new String[this.dataSets.size()];

        for (int i = 0; i < this.dataSets.size(); ++i) {
            types[i] = ((T) this.dataSets.get(i)).getLabel();
        }

        return types;
    }

    /**
     * Sums getEntryCount over all sets.
     */
    public int getEntryCount() {
        int count = 0;

        T set;
        for (Iterator iterator = this.dataSets.iterator(); iterator.hasNext(); count += set.getEntryCount()) {
            set = (T) iterator.next();
        }

        return count;
    }

    public List<T> getDataSets() {
        return this.dataSets;
    }

    /**
     * OooO0Oo picks the set, and OooO0oo and OooOO0 are passed to its getEntryForXY. An index at
     * or past the list size gives null.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        return highlight.OooO0Oo() >= this.dataSets.size() ? null : this.dataSets.get(highlight.OooO0Oo()).getEntryForXY(highlight.OooO0oo(), highlight.OooOO0());
    }

    public float getXMax() {
        return this.xMax;
    }

    /**
     * Only sets marked RIGHT match, unlike calcMinMaxDataSet, which treats every non-LEFT set as
     * right.
     */
    public T getFirstRightDataSet(List<T> dataSets) {
        for (Iterator iterator = dataSets.iterator(); iterator.hasNext(); ) {
            T dataSet = (T) iterator.next();
            if (dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                return dataSet;
            }
        }

        return null;
    }

    public T getFirstLeftDataSet(List<T> dataSets) {
        for (Iterator iterator = dataSets.iterator(); iterator.hasNext(); ) {
            T dataSet = (T) iterator.next();
            if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                return dataSet;
            }
        }

        return null;
    }

    public int getIndexOfDataSet(T dataSet) {
        return this.dataSets.indexOf(dataSet);
    }

    /**
     * Replaces the candidate only when a count is strictly larger, so on a tie the earliest set
     * wins. Returns null for a null or empty list.
     */
    public T getMaxEntryCountSet() {
        if (this.dataSets != null && !this.dataSets.isEmpty()) {
            T max = this.dataSets.get(0);
            Iterator iterator = this.dataSets.iterator();

            while (iterator.hasNext()) {
                T set = (T) iterator.next();
                if (set.getEntryCount() > max.getEntryCount()) {
                    max = set;
                }
            }

            return max;
        } else {
            return null;
        }
    }

    public float getYMax() {
        return this.yMax;
    }

    public float getXMin() {
        return this.xMin;
    }

    /**
     * If the requested axis still holds its sentinel, no set fed it, so the other axis's maximum
     * is returned. Example: with only LEFT sets whose highest y is 8, asking for RIGHT also gives
     * 8. If neither axis was fed, the sentinel is returned.
     */
    public float getYMaxForAxis(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return this.leftYMax == -3.4028235E38F ? this.rightYMax : this.leftYMax;
        } else {
            return this.rightYMax == -3.4028235E38F ? this.leftYMax : this.rightYMax;
        }
    }

    /**
     * Same fallback as getYMaxForAxis, using the Float.MAX_VALUE sentinel of the minimums.
     */
    public float getYMinForAxis(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return this.leftYMin == Float.MAX_VALUE ? this.rightYMin : this.leftYMin;
        } else {
            return this.rightYMin == Float.MAX_VALUE ? this.leftYMin : this.rightYMin;
        }
    }

    public float getYMin() {
        return this.yMin;
    }

    /**
     * Returns true for an empty list, and false as soon as one set returns false from isVisible.
     */
    public boolean isAllVisible() {
        Iterator iterator = this.dataSets.iterator();

        T set;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            set = (T) iterator.next();
        } while (set.isVisible());

        return false;
    }

    public void recalcMinMax() {
        this.calcMinMax();
    }

    /**
     * This setter and the similar ones below push one value onto each set currently in the list.
     * Sets added afterwards do not receive it.
     */
    public void setTypeface(Typeface tf) {
        Iterator iterator = this.dataSets.iterator();

        while (iterator.hasNext()) {
            T dataSet = (T) iterator.next();
            dataSet.setValueTypeface(tf);
        }

    }

    /**
     * Bounds are rebuilt only if the set reports that the entry was removed. A null entry, an
     * index at or past the size, or a null set gives false.
     */
    public boolean removeEntry(Entry entry, int dataSetIndex) {
        if (entry != null && dataSetIndex < this.dataSets.size()) {
            T dataSet = this.dataSets.get(dataSetIndex);
            if (dataSet != null) {
                boolean removed = dataSet.removeEntry(entry);
                if (removed) {
                    this.calcMinMax();
                }

                return removed;
            }
        }

        return false;
    }

    public boolean removeDataSetByIndex(int index) {
        // An out-of-range index gives false. Otherwise removeDataSet does the removal and rebuilds
        // the bounds when it succeeds.
        return index >= this.dataSets.size() ? false : (index < 0 ? false : this.removeDataSet(this.dataSets.get(index)));
    }

    public boolean removeDataSet(T dataSet) {
        if (dataSet == null) {
            return false;
        } else {
            // List.remove uses equals, so the first equal set is the one dropped.
            boolean removed = this.dataSets.remove(dataSet);
            if (removed) {
                this.calcMinMax();
            }

            return removed;
        }
    }

    /**
     * Finds the entry by passing xValue with NaN as the second argument to getEntryForXY. It then
     * goes through removeEntry, which rebuilds the bounds, and gives false if no entry is found.
     */
    public boolean removeEntryByX(float xValue, int dataSetIndex) {
        if (dataSetIndex >= this.dataSets.size()) {
            return false;
        } else {
            T dataSet = this.dataSets.get(dataSetIndex);
            Entry entry = dataSet.getEntryForXY(xValue, Float.NaN);
            return entry == null ? false : this.removeEntry(entry, dataSetIndex);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        Iterator iterator = this.dataSets.iterator();

        while (iterator.hasNext()) {
            T set = (T) iterator.next();
            set.setHighlightEnabled(enabled);
        }

    }

    public void setDrawValues(boolean enabled) {
        Iterator iterator = this.dataSets.iterator();

        while (iterator.hasNext()) {
            T set = (T) iterator.next();
            set.setDrawValues(enabled);
        }

    }

    public void setValueTextColor(int color) {
        Iterator iterator = this.dataSets.iterator();

        while (iterator.hasNext()) {
            T set = (T) iterator.next();
            set.setValueTextColor(color);
        }

    }

    public void setValueFormatter(ValueFormatter f) {
        // A null formatter is ignored, so each set keeps its current formatter.
        if (f == null) {
            return;
        } else {
            Iterator iterator = this.dataSets.iterator();

            while (iterator.hasNext()) {
                T set = (T) iterator.next();
                set.setValueFormatter(f);
            }

        }
    }

    public void setColors(List<Integer> colors) {
        Iterator iterator = this.dataSets.iterator();

        while (iterator.hasNext()) {
            T set = (T) iterator.next();
            set.setColors(colors);
        }

    }

    public void setValueTextSize(float size) {
        Iterator iterator = this.dataSets.iterator();

        while (iterator.hasNext()) {
            T set = (T) iterator.next();
            set.setValueTextSize(size);
        }

    }
}
