/*
 * Shows a paged, refreshable list of CangBaoListVO.DataArrayBean entries, one row each with a
 * description, a date and a signed amount. initInject fills fields inherited from
 * BaseRefreshActivity: presenter, page size, load-more flag and adapter. ListItemAdapter inflates
 * item_my_bean for each row and gives it to LisItemViewHolder, whose renderView casts the entry
 * and fills the views.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.CangBaoListVO;
import com.melvezo.maojiuhui.presenter.asssets.MyCangbaoRecordPresenter;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.TimeUtil;

public class MyCangbaoRecordActivity extends BaseRefreshActivity<MyCangbaoRecordPresenter> implements BaseRefreshContract.View {

    @Override
    protected void initInject() {
        barList.setTitle("费用明细");
        presenter = new MyCangbaoRecordPresenter();
        // Pages of 20 with load-more on; MyEWineCardFragment, by contrast, turns load-more off.
        pageSize = 20;
        enableLoadMore = true;
        adapter = new ListItemAdapter(this);
    }

    /**
     * 启动当前Activity
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCangbaoRecordActivity.class);
        context.startActivity(intent);
    }

    class ListItemAdapter extends BaseRecyclerAdapter<CangBaoListVO.DataArrayBean> {
        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseViewHolder<CangBaoListVO.DataArrayBean> createBaseViewHolder(View view) {
            return new LisItemViewHolder(view);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_my_bean;
        }
    }

    /**
     * An inner, non-static class, so bindItem can reach the activity's resources through
     * MyCangbaoRecordActivity.this.
     */
    class LisItemViewHolder extends BaseViewHolder {
        @BindView(R.id.view_divider)
        View viewDivider;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_item_container)
        RelativeLayout rlItemContainer;

        public LisItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, Object object) {
            // The cast is unchecked, so the adapter's data must hold only DataArrayBean entries,
            // or a ClassCastException follows.
            bindItem(position, (CangBaoListVO.DataArrayBean) object);
        }

        public void bindItem(int position, CangBaoListVO.DataArrayBean item) {
            // For a null entry, every view update is skipped.
            if (item != null) {
                tvTitle.setText(item.getFsjeDesc());
                tvTime.setText(TimeUtil.getTimeFormat(item.getWarehouseRq(), "yyyy-MM-dd"));
                // Only a strictly negative amount takes colour C10; zero and positive amounts take
                // C2. For example, -3.5 gets C10 and 0 gets C2. The text is then
                // NumberUtil.formatFloatMax2 of the amount followed by 元.
                if (item.getWarehouseFsje() < 0) {
                    tvMoney.setTextColor(MyCangbaoRecordActivity.this.getResources().getColor(R.color.C10));
                } else {
                    tvMoney.setTextColor(MyCangbaoRecordActivity.this.getResources().getColor(R.color.C2));
                }
                tvMoney.setText(NumberUtil.formatFloatMax2(item.getWarehouseFsje()) + "元");
            }
        }
    }
}
