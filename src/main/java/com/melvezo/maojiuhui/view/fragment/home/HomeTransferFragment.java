/*
 * Shows a list of transfer products whose row style depends on an int type passed through
 * newInstance. The type is read from the arguments in initInject, where the presenter and adapter
 * are also created. initEventAndData attaches the adapter before asking the presenter to load, and
 * setData delivers the list and toggles the empty view. The adapter and both row holders read
 * listType: 3 selects the new-wine layout and holder, any other value the old-wine ones. Both
 * holders show the footer entry only on the last row.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.PlatformLauncher;
import com.melvezo.maojiuhui.model.data.product.TransferProductVO;
import com.melvezo.maojiuhui.presenter.contract.HomeTransListContract;
import com.melvezo.maojiuhui.presenter.product.HomeTransListPresenter;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.StringUtils;

import java.util.List;

/**
 * 转增List，按类型显示新酒或老酒
 */
public class HomeTransferFragment extends BaseFragment<HomeTransListPresenter> implements HomeTransListContract.View {

    /**
     * Bound from the layout; used only after views exist, in setRecyclerView.
     */
    @BindView(R.id.rclv_base)
    RecyclerView rclvBase;
    /**
     * Created in initInject and attached in setRecyclerView; both row holders read its data size
     * to find the last row.
     */
    protected BaseRecyclerAdapter adapter;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    @BindView(R.id.v_empty)
    View vEmpty;

    /**
     * Selects the row style: 3 means new-wine rows, anything else old-wine rows.
     */
    private int listType;


    /**
     * The type goes into the arguments Bundle so it is available again when the system recreates
     * the fragment.
     */
    public static HomeTransferFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        HomeTransferFragment fragment = new HomeTransferFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_transfer;
    }


    @Override
    protected void initEventAndData() {
        setRecyclerView();
        // The adapter is attached first so setData can fill it as soon as results arrive.
        presenter.loadListData();
    }

    @Override
    protected void initInject() {
        // getArguments is null for an instance not created with newInstance, which makes this line
        // throw.
        listType = getArguments().getInt("type");
        presenter = new HomeTransListPresenter();
        // The adapter reads listType when it builds rows, so listType is set before rows are
        // created.
        adapter = new ListItemAdapter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size.
        rclvBase.setHasFixedSize(true);
        rclvBase.setNestedScrollingEnabled(false);
        rclvBase.setLayoutManager(linearLayoutManager);
    }

    public void setRecyclerView() {
        initRecyclerView();
        rclvBase.setAdapter(adapter);
    }

    @Override
    public int getType() {
        // Returns the type read from the arguments, exposed through the contract's View interface.
        return listType;
    }

    @Override
    public void setData(List results) {
        // The empty view is shown when ListUtil reports the results empty; the adapter receives
        // the list either way.
        vEmpty.setVisibility(ListUtil.isEmpty(results) ? View.VISIBLE : View.GONE);
        adapter.setmDatas(results);
    }

    /**
     * Both overrides test listType == 3, so layout and holder always match.
     */
    class ListItemAdapter extends BaseRecyclerAdapter<TransferProductVO.TransferProductItemVO> {

        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseViewHolder<TransferProductVO.TransferProductItemVO> createBaseViewHolder(View view) {
            if (3 == listType) {
                return new NewLisItemViewHolder(view);
            } else {
                return new OLdLisItemViewHolder(view);
            }
        }

        @Override
        public int getLayoutId() {
            return 3 == listType ? R.layout.item_home_new_transfer : R.layout.item_home_old_transfer;
        }
    }

    /**
     * 老酒转增List条目
     */
    class OLdLisItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_wine_icon)
        ImageView ivWineIcon;
        @BindView(R.id.tv_wine_name)
        TextView tvWineName;
        @BindView(R.id.tv_wine_price)
        TextView tvWinePrice;
        @BindView(R.id.tv_wine_des)
        TextView tvWineDes;
        @BindView(R.id.tv_wine_pinxiang)
        TextView tvWinePinxiang;
        @BindView(R.id.tv_wine_id)
        TextView tvWineId;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.ll_home_foot_container)
        LinearLayout llHomeFootContainer;


        public OLdLisItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, Object o) {
            // The cast fails if the adapter ever holds something other than TransferProductItemVO.
            TransferProductVO.TransferProductItemVO newTransListVO = (TransferProductVO.TransferProductItemVO) o;
            bindData(position, newTransListVO);
        }

        public void bindData(int position, TransferProductVO.TransferProductItemVO newTransListVO) {
            // R.mipmap.ic_lbmrt is passed to the image loader alongside the URL.
            ImageLoaderManager.getInstance().showImage(newTransListVO.getFirstImage(), ivWineIcon, R.mipmap.ic_lbmrt);
            tvWineName.setText(newTransListVO.getName());
            // Fills the product_des format string with alcohol, specification and xiangxing, in
            // that order.
            tvWineDes.setText(String.format(HomeTransferFragment.this.getContext().getResources().getString(R.string.product_des), newTransListVO.getAlcohol(),
                    newTransListVO.getSpecification(), newTransListVO.getXiangxing()));
            tvWinePinxiang.setText(newTransListVO.getWineCharacter());
            // Old-wine rows price by transfer price, formatted by NumberUtil.formatFloat2.
            String priceItem = NumberUtil.formatFloat2(newTransListVO.getTransferPrice());
            // Only an empty string or the exact string "0" shows the dash placeholder.
            if (StringUtil.isEmpty(priceItem) || "0".equals(priceItem)) {
                tvWinePrice.setText("￥ -- ");
            } else {
                // For a formatted price "1280.50", c is 4: "1280" is drawn at 1.5x size and ".50"
                // at normal size.
                int c = priceItem.indexOf(".");
                RichTextFactory.getBuilder(MyApplicationContext.context).append("￥").append(priceItem.substring(0, c))
                        .setProportion(1.5f).append(priceItem.substring(c, priceItem.length())).into(tvWinePrice);
            }
            // Tapping the row opens product detail for this item's id.
            llContainer.setOnClickListener(v -> PlatformLauncher.start2ProductDetail(newTransListVO.getId()));

            tvWineId.setText("酒品ID：" + newTransListVO.getErpCode());
            // The footer calls the static HomeFragment.switchWineWarehouseTab.
            llHomeFootContainer.setOnClickListener(v -> HomeFragment.switchWineWarehouseTab());

            // 最后一项显示底部入口
            if (position == adapter.getmDatas().size() - 1) {
                llHomeFootContainer.setVisibility(View.VISIBLE);
            } else {
                // Recycled holders keep their old visibility, so the footer is hidden explicitly
                // on every row that is not last.
                llHomeFootContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 新酒转增List条目
     */
    class NewLisItemViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_wine_name)
        TextView tvWineName;
        @BindView(R.id.tv_wine_price)
        TextView tvWinePrice;
        @BindView(R.id.tv_wine_des)
        TextView tvWineDes;
        @BindView(R.id.tv_transfer_num)
        TextView tvTransferNum;
        @BindView(R.id.tv_latest_price)
        TextView tvLatestPrice;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        @BindView(R.id.ll_home_foot_container)
        LinearLayout llHomeFootContainer;


        public NewLisItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, Object o) {
            // Same cast as the old-wine holder; other item types fail here.
            TransferProductVO.TransferProductItemVO newTransListVO = (TransferProductVO.TransferProductItemVO) o;
            bindData(position, newTransListVO);
        }

        public void bindData(int position, TransferProductVO.TransferProductItemVO newTransListVO) {

            tvWineName.setText(newTransListVO.getName());
            tvWineDes.setText(String.format(HomeTransferFragment.this.getContext().getResources().getString(R.string.product_des), newTransListVO.getAlcohol(),
                    newTransListVO.getSpecification(), newTransListVO.getXiangxing()));
            // New-wine rows price by the minimum price instead of the transfer price.
            String priceItem = NumberUtil.formatFloat2(newTransListVO.getMinPrice());
            if (StringUtil.isEmpty(priceItem) || "0".equals(priceItem)) {
                tvWinePrice.setText("￥ -- ");
            } else {
                // Same split as the old-wine row: "99.00" gives c 2, "99" enlarged and ".00"
                // normal.
                int c = priceItem.indexOf(".");
                RichTextFactory.getBuilder(MyApplicationContext.context).append("￥").append(priceItem.substring(0, c))
                        .setProportion(1.5f).append(priceItem.substring(c, priceItem.length())).into(tvWinePrice);
            }
            // Shows the enable count followed by the bottle unit.
            tvTransferNum.setText(newTransListVO.getEnableCount() + "瓶");
            // The average price arrives as a string; an empty value shows the dash placeholder.
            if (StringUtil.isEmpty(newTransListVO.getAvgPrice())) {
                tvLatestPrice.setText("￥ -- ");
            } else {
                tvLatestPrice.setText("￥" + NumberUtil.formatFloat2(StringUtils.toDouble(newTransListVO.getAvgPrice())));
            }


            llContainer.setOnClickListener(v -> PlatformLauncher.start2ProductDetail(newTransListVO.getId()));

            llHomeFootContainer.setOnClickListener(v -> HomeFragment.switchWineWarehouseTab());

            // 最后一项显示底部入口
            if (position == adapter.getmDatas().size() - 1) {
                llHomeFootContainer.setVisibility(View.VISIBLE);
            } else {
                // Hidden on all other rows because a recycled holder may still show it from a
                // last-row bind.
                llHomeFootContainer.setVisibility(View.GONE);
            }
        }
    }


}
