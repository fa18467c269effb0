/*
 * Feeds a list of ProtocolVO items into rows built from item_my_protocol, each showing the item
 * name inside 《》 brackets. The base adapter inflates the layout, creates a ProtocolViewHolder for
 * it and calls renderView, which casts the item and applies the text and a background chosen by
 * row position.
 */
package com.lorravex.zl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.model.data.ProtocolVO;

public class ProtocolListAdapter extends BaseRecyclerAdapter {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public ProtocolListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected ProtocolViewHolder createBaseViewHolder(View view) {
        return new ProtocolViewHolder(view, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_protocol;
    }

    /**
     * True only for the final row: with 5 items, position 4 gives 4 + 1 == 5. When the list is
     * empty getmDatas returns a new empty list, so no position matches.
     */
    protected boolean isLastItem(int position) {
        return position + 1 == getmDatas().size();
    }

    public class ProtocolViewHolder extends BaseViewHolder {

        private ProtocolListAdapter adapter;

        @BindView(R.id.tv_protocol)
        TextView tvProtocol;

        public ProtocolViewHolder(View itemView, ProtocolListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        public void renderView(int position, Object data) {
            bindData(position, (ProtocolVO) data);
        }

        public void bindData(int position, ProtocolVO bean) {
            tvProtocol.setText("《" + bean.getName() + "》");
            tvProtocol.setBackgroundResource(isLastItem(position) ? R.drawable.table_row_selector_c1c18_no_line : R.drawable.table_row_selector_c1c18);
        }
    }
}
