/*
 * Turns a tap on a row of the agreement list into a PDF viewer launch from the list screen, titled
 * with the row's name.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import com.lorravex.zl.base.BasePDFViewActivity;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.model.data.ProtocolVO;
import com.lorravex.zl.util.StringUtils;

/**
 * A tap on an agreement opens its PDF under its name.
 */
class ProtocolItemClickListener implements BaseRecyclerAdapter.OnItemActionListener<ProtocolVO> {

    private final ProtocolListActivity activity;

    ProtocolItemClickListener(ProtocolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, ProtocolVO data) {
        // The row's bound ProtocolVO supplies both name and URL, and the URL is passed through
        // StringUtils.fixUrl before opening.
        BasePDFViewActivity.startBasePDFViewActivity(activity, data.getName(), StringUtils.fixUrl(data.getUrl()));
    }

    /**
     * Long presses on a row do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, ProtocolVO data) {
    }
}
