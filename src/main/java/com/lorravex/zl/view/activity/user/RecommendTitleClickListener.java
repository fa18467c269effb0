/*
 * Forwards a tap on the recommend-number title row of the register screen to
 * onRecommendNumberClick, debounced by ButterKnife so quick repeats before re-enable are skipped.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on rl_recommend_number_title of RegisterActivity: calls its onRecommendNumberClick.
 */
class RecommendTitleClickListener extends DebouncingOnClickListener {

    private final RegisterActivity target;

    RecommendTitleClickListener(RegisterActivity_ViewBinding binding, RegisterActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onRecommendNumberClick(v);
    }
}
