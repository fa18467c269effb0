/*
 * Debounced click held by GiveWineResultActivity_ViewBinding: repeat taps inside the debounce
 * window are dropped, and an accepted tap calls the result screen's OnShareDX with the tapped
 * view.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by GiveWineResultActivity_ViewBinding: calls GiveWineResultActivity.OnShareDX.
 */
class GiveWineDxClickListener extends DebouncingOnClickListener {
    final GiveWineResultActivity_ViewBinding binding;
    final GiveWineResultActivity target;

    GiveWineDxClickListener(GiveWineResultActivity_ViewBinding binding, GiveWineResultActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnShareDX(v);
    }
}
