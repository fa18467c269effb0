/*
 * Lists price indexes in one refreshable list made of two sections. New-index rows come first,
 * then old-index rows, and each section opens with a header that offers sorting by price or by
 * change. The presenter owns the rows, both section sizes and the current sort rule for each
 * section. Every row works out its header, divider and arrow state from its position compared with
 * those sizes. Tapping a header area hands the row position to a sort listener, and tapping a row
 * body hands its bean to a listener for that product.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.product.MoreIndexVO;
import com.melvezo.maojiuhui.presenter.product.IndexListPresenter;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.util.NumberUtil;

public class IndexListActivity extends BaseRefreshActivity<IndexListPresenter>
        implements BaseRefreshContract.View {

    @Override
    protected void initInject() {
        barList.setTitle("指数列表");
        presenter = new IndexListPresenter();
        // With load-more off, the list only refreshes and never pages.
        enableLoadMore = false;
        adapter = new ListItemAdapter(this);
    }

    public static void startActivity(Context context) {
        RouteManager.getInstance().build("/product/index/list")
                .go(context);
    }

    /**
     * Supplies the row layout and builds one ListItemViewHolder per row, so every row, header rows
     * included, uses the same holder and view.
     */
    class ListItemAdapter extends BaseRecyclerAdapter<MoreIndexVO.IndexBean> {
        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_index_list;
        }

        @Override
        protected ListItemViewHolder createBaseViewHolder(View v) {
            return new ListItemViewHolder(v);
        }
    }

    class ListItemViewHolder extends BaseViewHolder {

        @BindView(R.id.rl_header)
        RelativeLayout rlHeader;
        @BindView(R.id.tv_index_title)
        TextView tvIndexTitle;
        @BindView(R.id.tv_price_title)
        TextView tvPriceTitle;
        @BindView(R.id.tv_range_title)
        TextView tvRangeTitle;
        @BindView(R.id.ll_current_price)
        LinearLayout llCurrentPrice;
        @BindView(R.id.ll_index_range)
        LinearLayout llIndexRange;
        @BindView(R.id.img_price_order)
        ImageView imgPriceOrder;
        @BindView(R.id.img_range_order)
        ImageView imgRangeOrder;
        @BindView(R.id.ll_index_container)
        LinearLayout llIndexContainer;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_code)
        TextView tvProductCode;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.tv_product_index)
        TextView tvProductIndex;
        @BindView(R.id.view_divider_2)
        View viewDivider2;

        public ListItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, Object object) {
            // The cast throws ClassCastException if the adapter ever holds anything other than an
            // IndexBean.
            MoreIndexVO.IndexBean indexBean = (MoreIndexVO.IndexBean) object;
            bindItem(position, indexBean);
        }

        public void bindItem(int position, MoreIndexVO.IndexBean indexBean) {
            // Each step resets its own views. Otherwise a recycled holder could keep a previous
            // row's header, divider, colour or listeners.
            updateHeader(position);
            updateDividerVisibility(position);
            bindInfo(indexBean);
            setItemClickListeners(position, indexBean);
        }

        private void setItemClickListeners(int position, MoreIndexVO.IndexBean indexBean) {
            // New listeners are made on every bind so that each captures the current position. The
            // sort listeners get the activity and the row listener gets the holder.
            llCurrentPrice.setOnClickListener(new PriceSortClickListener(IndexListActivity.this, position));
            llIndexRange.setOnClickListener(new RangeSortClickListener(IndexListActivity.this, position));
            llIndexContainer.setOnClickListener(new TransferProductItemClickListener(this, indexBean));
        }

        private void bindInfo(MoreIndexVO.IndexBean indexBean) {
            tvProductName.setText(indexBean.getName());
            tvProductCode.setText(indexBean.getCode());
            tvProductPrice.setText(NumberUtil.formatFloat2WithoutSeparator(
                    indexBean.getPrice()));
            int index;
            // The sign picks the text and its colour: below zero gives index_des with C23, exactly
            // zero gives index_zero with C2, and above zero gives index_asc with C9. For example,
            // -1.5 takes the first branch, and formatFloat2 of -1.5 is placed into the index_des
            // format string.
            double indexNumber = indexBean.getXfzs();
            if (indexNumber < 0) {
                tvProductIndex.setTextColor(getResources().getColor(R.color.C23));
                index = R.string.index_des;
            } else if (indexBean.getXfzs() == 0) {
                index = R.string.index_zero;
                tvProductIndex.setTextColor(getResources().getColor(R.color.C2));
            } else {
                index = R.string.index_asc;
                tvProductIndex.setTextColor(getResources().getColor(R.color.C9));
            }
            tvProductIndex.setText(String.format(getResources().getString(index),
                    NumberUtil.formatFloat2(indexNumber)));
        }

        private void updateDividerVisibility(int position) {
            // Hides the divider on the last row of each section. With 3 new and 4 old rows, that
            // is positions 2 and 6. With no new rows, the first test compares against -1 and never
            // matches.
            if (position == presenter.newIndexSize() - 1 ||
                    position == presenter.oldIndexSize() + presenter.newIndexSize() - 1) {
                viewDivider2.setVisibility(View.INVISIBLE);
            } else {
                viewDivider2.setVisibility(View.VISIBLE);
            }
        }

        private void updateHeader(int position) {
            // Headers sit at position 0 and at the first old row. With 3 new indexes, that means
            // positions 0 and 3. If there are no new indexes, position 0 matches both tests and
            // the old-wine title wins.
            if (position == 0 || position == presenter.newIndexSize()) {
                rlHeader.setVisibility(View.VISIBLE);
                if (position == 0 && presenter.newIndexSize() > 0) {
                    tvIndexTitle.setText("新酒价格指数");
                    tvRangeTitle.setText("日涨跌");
                    // Each of the four new-section rules colours the active column C9 and the
                    // other C4. Descending uses ic_pxax and ascending uses ic_pxcx on the active
                    // column's arrow, and the other arrow gets ic_pxbx. If the rule matches none
                    // of them, the header keeps the images and colours from this view's previous
                    // use.
                    if (presenter.getNewSortRule() == IndexListPresenter.NEW_PRICE_DESC) {
                        imgPriceOrder.setImageResource(R.mipmap.ic_pxax);
                        imgRangeOrder.setImageResource(R.mipmap.ic_pxbx);
                        tvPriceTitle.setTextColor(getResources().getColor(R.color.C9));
                        tvRangeTitle.setTextColor(getResources().getColor(R.color.C4));
                    } else if (presenter.getNewSortRule() == IndexListPresenter.NEW_PRICE_ASC) {
                        imgPriceOrder.setImageResource(R.mipmap.ic_pxcx);
                        imgRangeOrder.setImageResource(R.mipmap.ic_pxbx);
                        tvPriceTitle.setTextColor(getResources().getColor(R.color.C9));
                        tvRangeTitle.setTextColor(getResources().getColor(R.color.C4));
                    } else if (presenter.getNewSortRule() == IndexListPresenter.NEW_XFZS_DESC) {
                        imgRangeOrder.setImageResource(R.mipmap.ic_pxax);
                        imgPriceOrder.setImageResource(R.mipmap.ic_pxbx);
                        tvPriceTitle.setTextColor(getResources().getColor(R.color.C4));
                        tvRangeTitle.setTextColor(getResources().getColor(R.color.C9));
                    } else if (presenter.getNewSortRule() == IndexListPresenter.NEW_XFZS_ASC) {
                        tvPriceTitle.setTextColor(getResources().getColor(R.color.C4));
                        tvRangeTitle.setTextColor(getResources().getColor(R.color.C9));
                        imgRangeOrder.setImageResource(R.mipmap.ic_pxcx);
                        imgPriceOrder.setImageResource(R.mipmap.ic_pxbx);
                    }
                } else if (position == presenter.newIndexSize()) {
                    tvIndexTitle.setText("老酒价格指数");
                    tvRangeTitle.setText("月涨跌");
                    if (presenter.getOldSortRule() == IndexListPresenter.OLD_PRICE_DESC) {
                        imgPriceOrder.setImageResource(R.mipmap.ic_pxax);
                        imgRangeOrder.setImageResource(R.mipmap.ic_pxbx);
                        tvPriceTitle.setTextColor(getResources().getColor(R.color.C9));
                        tvRangeTitle.setTextColor(getResources().getColor(R.color.C4));
                    } else if (presenter.getOldSortRule() == IndexListPresenter.OLD_PRICE_ASC) {
                        imgPriceOrder.setImageResource(R.mipmap.ic_pxcx);
                        imgRangeOrder.setImageResource(R.mipmap.ic_pxbx);
                        tvPriceTitle.setTextColor(getResources().getColor(R.color.C9));
                        tvRangeTitle.setTextColor(getResources().getColor(R.color.C4));
                    } else if (presenter.getOldSortRule() == IndexListPresenter.OLD_XFZS_DESC) {
                        imgRangeOrder.setImageResource(R.mipmap.ic_pxax);
                        imgPriceOrder.setImageResource(R.mipmap.ic_pxbx);
                        tvPriceTitle.setTextColor(getResources().getColor(R.color.C4));
                        tvRangeTitle.setTextColor(getResources().getColor(R.color.C9));
                    } else if (presenter.getOldSortRule() == IndexListPresenter.OLD_XFZS_ASC) {
                        tvPriceTitle.setTextColor(getResources().getColor(R.color.C4));
                        tvRangeTitle.setTextColor(getResources().getColor(R.color.C9));
                        imgRangeOrder.setImageResource(R.mipmap.ic_pxcx);
                        imgPriceOrder.setImageResource(R.mipmap.ic_pxbx);
                    }
                }
            } else {
                // GONE, not INVISIBLE, so rows that are not headers take up no header space.
                rlHeader.setVisibility(View.GONE);
            }
        }
    }
}
