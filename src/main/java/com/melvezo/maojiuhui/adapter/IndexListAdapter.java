/*
 * Recycler adapter for MoreIndexVO.IndexBean rows: the base adapter inflates item_index, gets a
 * holder from createBaseViewHolder, and routes each item through renderView to bindItem, which
 * shows the name, code and price.
 */
package com.melvezo.maojiuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.product.MoreIndexVO;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.util.NumberUtil;

public class IndexListAdapter extends BaseRecyclerAdapter<MoreIndexVO.IndexBean> {

    public IndexListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createBaseViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_code)
        TextView tvProductCode;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, Object item) {
            // The cast relies on every item being an IndexBean, the adapter's element type; any
            // other object throws ClassCastException.
            bindItem(position, (MoreIndexVO.IndexBean) item);
        }

        public void bindItem(int position, MoreIndexVO.IndexBean vo) {
            tvProductName.setText(vo.getName());
            tvProductCode.setText(vo.getCode());
            tvProductPrice.setText(NumberUtil.formatFloat2WithoutSeparator(vo.getPrice()));
        }
    }
}
