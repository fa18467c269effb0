/*
 * Shows a user's wine holdings as a pull-to-refresh list topped by a summary header. The header
 * view is added to a HeaderWrapperAdapter that wraps ListItemAdapter, and the wrapper's
 * view-holder factory stores the header holder in headerViewHolder, which setWineData, setUserData
 * and updataUserInfo later write into. Each onResume refreshes the user name from UserManager and
 * asks AssetsPresenter to load user info, collected wine and assets. Results come back through the
 * AssetsContract.View methods setWineData, setUserData and stopRefresh. Each list row is bound by
 * LisItemViewHolder, which sets prices, warehouse-charge text and button backgrounds from one
 * MyWineItemVO.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.adapter.HeaderAndFooterWrapper;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.presenter.asssets.AssetsPresenter;
import com.melvezo.maojiuhui.presenter.contract.AssetsContract;
import com.melvezo.maojiuhui.view.activity.assets.order.OrderRecordActivity;
import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.TimeUtil;

public class AssetsFragment extends BaseFragment<AssetsPresenter> implements AssetsContract.View {

    @BindView(R.id.recycler_my)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    /**
     * Inner list adapter. initEventAndData wraps it, so it must already be non-null when that
     * method runs.
     */
    ListItemAdapter wineAdapter;
    /**
     * Assigned whenever the wrapper creates a holder and null before that, which is why
     * updataUserInfo and setUserData check it.
     */
    private HeaderViewHolder headerViewHolder;
    private HeaderWrapperAdapter headerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initInject() {
        presenter = new AssetsPresenter();

        wineAdapter = new ListItemAdapter(getContext());
    }

    @Override
    protected void initEventAndData() {
        headerAdapter = new HeaderWrapperAdapter(wineAdapter);
        // Inflating with a null parent drops the layout root's size attributes, so the next line
        // supplies full width and content height explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_head, null);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
        headerAdapter.addHeaderView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(headerAdapter);

        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new AssetsRefreshListener(this));
    }

    @Override
    public void stopRefresh() {
        // Ends the refresh animation started by a pull gesture.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached UserManager user is shown at once, before the three presenter loads are
        // started.
        updataUserInfo();

        presenter.loadUserInfo();
        presenter.loadCollectWine();
        presenter.loadAssets();

    }

    @Override
    public void setWineData(MyWineVO myWineVo) {
        wineAdapter.setmDatas(myWineVo.getDataList());
        // The wrapper is notified rather than wineAdapter, because the RecyclerView's adapter is
        // the wrapper and its positions include the header.
        headerAdapter.notifyDataSetChanged();
        // Expects the header holder to exist already, since it is used here without a null check.
        headerViewHolder.bindSummary(myWineVo);
    }

    @Override
    public void setUserData() {
        if (headerViewHolder != null) {
            updataUserInfo();
        }
    }

    public static AssetsFragment newInstance() {
        return new AssetsFragment();
    }

    class HeaderViewHolder extends BaseViewHolder {
        // Header
        @BindView(R.id.ll_my_account)
        public LinearLayout ll_my_account;

        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R.id.tv_user_identity)
        public TextView tvUserIdentity;
        @BindView(R.id.my_wine_cost)
        public TextView tvWinCost;
        @BindView(R.id.my_wine_future_price)
        public TextView tvFuturePrice;
        @BindView(R.id.my_wine_count)
        public TextView tvWineCount;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills the three summary lines: cost and future price go through NumberUtil.formatFloat2
         * behind a yuan sign, and the total count gets a bottle suffix.
         */
        public void bindSummary(MyWineVO myWineVO) {
            tvWinCost.setText("成本￥" + NumberUtil.formatFloat2(myWineVO.getCost()));
            tvFuturePrice.setText("估值￥" + NumberUtil.formatFloat2(myWineVO.getFuturePrices()));
            tvWineCount.setText(myWineVO.getTotalCount() + "瓶");
        }

        @Override
        public void renderView(int position, Object data) {

        }

        @OnClick({R.id.ll_my_account, R.id.ll_residual_amount, R.id.ll_integral, R.id.ll_qualifications, R.id.ll_record, R.id.ll_friends})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_my_account:
                    UserSettingActivity.startActivity(AssetsFragment.this.getContext());
                    break;
                case R.id.ll_residual_amount:
                    BalanceDetailActivity.startActivity(AssetsFragment.this.getContext());
                    break;
                case R.id.ll_integral:
                    MyIntegrationActivity.startActivity(AssetsFragment.this.getContext());
                    break;
                case R.id.ll_qualifications:
                    MyPurchaseQualificationActivity.startActivity(AssetsFragment.this.getContext());
                    break;
                case R.id.ll_record:
                    OrderRecordActivity.startActivity(AssetsFragment.this.getContext());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Supplies the row layout and a LisItemViewHolder for each MyWineItemVO; the list itself is
     * set through setmDatas in setWineData.
     */
    class ListItemAdapter extends BaseRecyclerAdapter<MyWineVO.MyWineItemVO> {
        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseViewHolder<MyWineVO.MyWineItemVO> createBaseViewHolder(View itemView) {
            return new LisItemViewHolder(itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_user_wine;
        }
    }

    class LisItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_menu)
        ImageView menu;
        @BindView(R.id.ll_iv_menu)
        LinearLayout ll_iv_menu;
        @BindView(R.id.iv_wine)
        ImageView ivWine;
        @BindView(R.id.tv_wine_name)
        TextView tvWineName;
        @BindView(R.id.tv_wine_desc)
        TextView tvWineDesc;
        @BindView(R.id.tv_future_price)
        TextView tvFuturePrice;
        @BindView(R.id.tv_wine_account)
        TextView tvWineAccount;
        @BindView(R.id.tv_wine_price)
        TextView tvWinePrice;
        @BindView(R.id.tv_cangbao_price)
        TextView tvCangbaoPrice;
        @BindView(R.id.tv_transfer)
        TextView tvTransfer;
        @BindView(R.id.tv_draw_wine)
        TextView tvDrawWine;
        @BindView(R.id.ll_hide)
        LinearLayout llHide;
        @BindView(R.id.tv_enable_transaction)
        TextView tvEnableTransaction;
        @BindView(R.id.tv_enable_support)
        TextView tvEnableSupport;
        @BindView(R.id.rl_user_wine)
        RelativeLayout rlUserWine;

        /**
         * Entry read from wineAdapter's list at the bound position, kept together with that
         * position on the holder, which the click listeners receive.
         */
        private MyWineVO.MyWineItemVO wineItem;
        private int position;

        @Override
        public void renderView(int position, Object data) {
            // Casts the untyped data to the item type; data of any other type throws
            // ClassCastException.
            bindItem(position, (MyWineVO.MyWineItemVO) data);
        }

        public LisItemViewHolder(View itemView) {
            super(itemView);

        }

        public void bindItem(int position, final MyWineVO.MyWineItemVO item) {
            // Picture, name, prices, total count and warehouse charge are read from the adapter's
            // list at position. The description and the tradable, enable and frozen counts are
            // read from the passed item. The two are used interchangeably.
            wineItem = wineAdapter.getmDatas().get(position);
            this.position = position;
            if (wineItem != null) {
                ImageLoaderManager.getInstance().showImage(wineItem.getPicture(), ivWine, R.mipmap.ic_lbmrt);

                tvWineName.setText(wineItem.getProductName());
                String description = String.format(AssetsFragment
                                .this.getResources().getString(R.string.product_des), item.getAlcohol(), item.getSpecification(),
                        item.getXiangXing());
                tvWineDesc.setText(description);
                tvEnableTransaction.setText("可交易" + item.getTradableCount() + "瓶");
                tvEnableSupport.setText("可提酒" + item.getEnableCount() + "瓶");
                tvFuturePrice.setText("￥" + NumberUtil.formatFloat2(wineItem.getFuturePrices()));
                tvWineAccount.setText("" + wineItem.getTotalCount());
                // The detail area is collapsed on every bind, so a recycled row never keeps a
                // previous item's expanded state.
                llHide.setVisibility(View.GONE);
                tvWinePrice.setText("购入价￥" + NumberUtil.formatFloat2(wineItem.getBuyRate()));
                // Three cases: a zero or negative charge shows a free-of-charge message; a start
                // time already passed by server time shows the daily rate; otherwise a two-colour
                // message gives the start date and the rate. For example, charge 2 with a start
                // equal to server time gives a difference of 0, which is not above 0, so the
                // start-date message is chosen.
                if (wineItem.getWarehouseCharge() <= 0) {
                    tvCangbaoPrice.setText("该酒品免收仓保费");
                } else {
                    if (TimeUtil.getServerTime() - wineItem.getWarehouseChargeStart() > 0) {
                        tvCangbaoPrice.setText("仓保费：" + NumberUtil.formatFloat2(wineItem.getWarehouseCharge()) + "元/天/瓶");
                    } else {
                        RichTextFactory.getBuilder(tvCangbaoPrice.getContext()).append("该酒品仓保费自")
                                .append(TimeUtil.getTimeFormat(wineItem.getWarehouseChargeStart(), "yyyy年MM月dd日"))
                                .setForegroundColor(AssetsFragment.this.getResources().getColor(R.color.C9))
                                .append("起开始计算，按" + NumberUtil.formatFloat2(wineItem.getWarehouseCharge()) + "元/天/瓶收取")
                                .setForegroundColor(AssetsFragment.this.getResources().getColor(R.color.C4))
                                .into(tvCangbaoPrice);
                    }
                }
                // Trace: tradable 0, total 5, frozen 5 gives 0 <= 0 and 5 > 5 false, so the ffd9a7
                // shape is used. Tradable 0, total 5, frozen 2 makes the exception hold and picks
                // the selector. A negative tradable count always gets the shape.
                if (item.getTradableCount() <= 0 && !(item.getTradableCount() == 0 && item.getTotalCount() > item.getFrozenCount())) {
                    tvTransfer.setBackgroundResource(R.drawable.shape_btn_ffd9a7);
                } else {
                    tvTransfer.setBackgroundResource(R.drawable.btn_selector_c6c20_dp5);
                }
                // Draw button: any count of zero or below gets the ffd9a7 shape, and a positive
                // count gets the selector.
                if (item.getEnableCount() <= 0) {
                    tvDrawWine.setBackgroundResource(R.drawable.shape_btn_ffd9a7);
                } else {
                    tvDrawWine.setBackgroundResource(R.drawable.btn_selector_c6c20_dp5);
                }
                //转让酒品
                tvTransfer.setOnClickListener(new TransferClickListener(this, item));
                //提货
                tvDrawWine.setOnClickListener(new DrawWineClickListener(this, item));
                // llHide was set to GONE above, so this always picks the closed icon at bind time;
                // MenuClickListener receives the holder.
                int menuSrc = llHide.getVisibility() == View.VISIBLE ? R.mipmap.ic_my_wine_open : R.mipmap.ic_my_wine_close;
                menu.setImageResource(menuSrc);
                ll_iv_menu.setOnClickListener(new MenuClickListener(this));
                //我的酒品一项点击
                rlUserWine.setOnClickListener(new UserWineClickListener(this, item));
            }
        }
    }

    class HeaderWrapperAdapter extends HeaderAndFooterWrapper {

        public HeaderWrapperAdapter(BaseRecyclerAdapter adapter) {
            super(adapter);
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View itemView) {
            // Each holder created here overwrites headerViewHolder, and that field is how the
            // fragment reaches the header's views.
            headerViewHolder = new HeaderViewHolder(itemView);
            return headerViewHolder;
        }
    }

    private void updataUserInfo() {
        UserVO user = UserManager.sharedInstance().user;
        if (headerViewHolder != null) {
            // With no shared user, a dash placeholder is shown in place of a name.
            if (user == null) {
                headerViewHolder.tvUserName.setText("--");
            } else {
                // An empty mobile leaves the name text unchanged. Otherwise a certified user sees
                // getClientName, and others see the mobile passed through getPartHiddenNumber with
                // 3 and 7.
                if (StringUtil.isNotEmpty(user.getMobile())) {
                    headerViewHolder.tvUserName.setText(UserManager.sharedInstance().isCertification() ? user.getClientName() : ProcessDataUtil.getPartHiddenNumber(user.getMobile(), 3, 7));
                }
            }
        }
    }
}
