package com.melvezo.maojiuhui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the parsed chart points back to the main thread (message 1) and shows them.
 */
class ChartUpdateHandler extends Handler {
    final CustomLineChart chart;

    ChartUpdateHandler(CustomLineChart chart) {
        super(Looper.getMainLooper());
        this.chart = chart;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            chart.showView();
        }
    }
}
