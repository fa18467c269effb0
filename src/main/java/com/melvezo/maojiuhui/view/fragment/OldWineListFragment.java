/*
 * Shows a paged list of old wines filtered by one type string. newInstance puts the type into the
 * arguments bundle, and initInject reads it back while it sets up the presenter, paging (load more
 * on, 10 per page), the adapter and its item click listener. getType hands the stored type to
 * callers of the contract. ListItemAdapter builds a LisItemViewHolder for each row from
 * item_old_wine_list. The holder fills the image, name, description and price, and gives the buy
 * button a listener that carries that row's bean.
 */
package com.melvezo.maojiuhui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.product.OldWineVO;
import com.melvezo.maojiuhui.presenter.contract.OldWineListContract;
import com.melvezo.maojiuhui.presenter.product.OldWineListPresenter;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseRefreshFragment;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.util.RichTextFactory;

public class OldWineListFragment extends BaseRefreshFragment<OldWineListPresenter> implements OldWineListContract.View {

    private String wineType;

    /**
     * The "type" key must match the one initInject reads; a fragment created without this factory
     * has no arguments, and getArguments() then returns null.
     */
    public static OldWineListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        OldWineListFragment fragment = new OldWineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInject() {
        // wineType is null until this runs, so getType depends on initInject having been called
        // first.
        wineType = getArguments().getString("type");
        presenter = new OldWineListPresenter();
        loadMoreEnabled = true;
        pageSize = 10;
        adapter = new ListItemAdapter(getContext());
        // The listener receives the fragment itself, so it can reach this fragment's state when an
        // item is clicked.
        adapter.setOnItemClickListener(new OldWineItemClickListener(this));
    }

    @Override
    public String getType() {
        return wineType;
    }

    class LisItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_wine_icon)
        ImageView ivWineIcon;
        @BindView(R.id.tv_wine_name)
        TextView tvWineName;
        @BindView(R.id.tv_wine_des)
        TextView tvWineDes;
        @BindView(R.id.tv_wine_price)
        TextView tvWinePrice;
        @BindView(R.id.btn_old_wine_buy)
        Button btnOldWineBuy;

        @Override
        public void renderView(int position, Object o) {
            // The base holder passes items as Object; anything other than a DataListBean fails
            // here with a ClassCastException.
            bindData(position, (OldWineVO.DataListBean) o);
        }

        public LisItemViewHolder(View view) {
            super(view);
        }

        public void bindData(int position, OldWineVO.DataListBean bean) {
            // With a null bean nothing is set, so the row's views keep whatever they showed
            // before.
            if (bean != null) {
                ImageLoaderManager.getInstance().showImage(bean.getFirstImage(), ivWineIcon, R.mipmap.ic_lbmrt);
                tvWineName.setText(bean.getName());
                // The description comes from the product_des format string filled with alcohol,
                // the specification converted by Integer.valueOf, and xiangxing, in that order.
                tvWineDes.setText(String.format(getResources().getString(R.string.product_des),
                        bean.getAlcohol(), Integer.valueOf(bean.getSpecification()), bean.getXiangxing()));
                String price = bean.getPrice();
                // Only an empty price or the exact text "0" shows the dash placeholder; "0.00"
                // fails both tests and is displayed as a price.
                if (StringUtil.isEmpty(price) || "0".equals(price)) {
                    tvWinePrice.setText("￥ -- ");
                } else {
                    // The split point is the first dot, e.g. "128.50" gives 3, so "128" is the
                    // whole part and ".50" the rest.
                    int point = price.indexOf(".");
                    // a price without decimals is shown whole in the enlarged part
                    if (point < 0) {
                        point = price.length();
                    }
                    // For "128.50" this yields "￥", then "128" scaled by 1.53, then ".50" at
                    // normal size; for "128" the tail substring is empty.
                    RichTextFactory.getBuilder(getActivity())
                            .append("￥")
                            .append(price.substring(0, point))
                            .setProportion(1.53f)
                            .append(price.substring(point, price.length()))
                            .into(tvWinePrice);
                }
                // A new listener is made on every bind, so a recycled row's button always refers
                // to the bean it currently shows.
                btnOldWineBuy.setOnClickListener(new OldWineBuyClickListener(this, bean));
            }
        }
    }

    /**
     * Rows use the item_old_wine_list layout; each row view is wrapped in a LisItemViewHolder,
     * which renders DataListBean items.
     */
    class ListItemAdapter extends BaseRecyclerAdapter<OldWineVO.DataListBean> {

        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseViewHolder<OldWineVO.DataListBean> createBaseViewHolder(View view) {
            return new LisItemViewHolder(view);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_old_wine_list;
        }
    }
}
