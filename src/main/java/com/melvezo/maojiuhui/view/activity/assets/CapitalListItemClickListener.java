/*
 * Item listener for CapitalListFragment's fund-flow list: a tap opens CapitalDetailActivity for
 * the tapped entry, started from the clicked view's context.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.melvezo.maojiuhui.model.data.assets.CapitalDetailVO;

/**
 * A tap on a fund-flow entry opens its detail.
 */
class CapitalListItemClickListener implements BaseRecyclerAdapter.OnItemActionListener<CapitalDetailVO> {
    final CapitalListFragment owner;

    CapitalListItemClickListener(CapitalListFragment owner) {
        this.owner = owner;
    }

    /**
     * Long presses on an entry do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, CapitalDetailVO data) {
    }

    @Override
    public void onItemClick(View view, int position, CapitalDetailVO data) {
        CapitalDetailActivity.startActivity(view.getContext(), data);
    }
}
