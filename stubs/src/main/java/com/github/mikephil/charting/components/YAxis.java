// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only): a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public void setDrawZeroLine(boolean enabled) {
    }
}
