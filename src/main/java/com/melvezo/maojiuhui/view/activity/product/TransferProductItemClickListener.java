/*
 * Serves two lists with one type. As a BaseRecyclerAdapter item listener on the transfer list, it
 * routes to a listing's detail by order number. As a plain click listener on an index row, it
 * opens IndexDetailActivity for that index's code. The constructor used decides which callback has
 * its data.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.view.View;

import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.melvezo.maojiuhui.model.data.product.MoreIndexVO;
import com.melvezo.maojiuhui.model.data.product.TransferProductVO;
import com.solneria.router.core.RouteManager;

/**
 * A tap on a listed transfer opens its transfer detail; a tap on an index row opens the index
 * detail with its chart.
 */
class TransferProductItemClickListener implements View.OnClickListener, BaseRecyclerAdapter.OnItemActionListener<TransferProductVO.TransferProductItemVO> {
    final TransferProductActivity activity;
    final MoreIndexVO.IndexBean indexBean;

    /**
     * For the transfer list; indexBean stays null, so only onItemClick applies.
     */
    TransferProductItemClickListener(TransferProductActivity activity) {
        this.activity = activity;
        this.indexBean = null;
    }

    /**
     * For one index row; the holder is not stored, only the bean whose code onClick opens.
     */
    TransferProductItemClickListener(IndexListActivity.ListItemViewHolder holder, MoreIndexVO.IndexBean indexBean) {
        this.activity = null;
        this.indexBean = indexBean;
    }

    @Override
    public void onClick(View v) {
        IndexDetailActivity.startActivity(v.getContext(), indexBean.getCode());
    }

    @Override
    public void onItemClick(View view, int position, TransferProductVO.TransferProductItemVO data) {
        // The order number is appended to the transfer detail route, so DetailActivity on that
        // route takes it as the listing's serial number.
        RouteManager.getInstance().build(AppRouteURL.productTransferDetailUrl + data.getOrderNumber()).go(view.getContext());
    }

    /**
     * Long presses do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, TransferProductVO.TransferProductItemVO data) {
    }
}
