/*
 * Shows one recommended product per list row: it inflates item_home_recommend, loads the first
 * image, sets the name and renders the price with a larger integer part. Clicks on the image and
 * on the buy button are forwarded to an optional OnItemActionListener. The listener is stored on
 * the binder and read when a click happens, so it can be set after rows are bound.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.product.HomeRecommendVO;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.base.BaseItemViewHolder;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.util.RichTextFactory;

/**
 * 首页推荐product的ItemViewBinder
 */
public class HomeRecommendItemViewBinder extends BaseItemViewHolder<HomeRecommendVO, HomeRecommendItemViewBinder.ViewHolder> {
    /**
     * Read at click time, not at bind time, so rows bound before setOnClickListener still report
     * clicks; null means clicks are ignored.
     */
    public OnItemActionListener listener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // Passing false attaches the row to the RecyclerView later rather than adding it to
        // viewGroup now.
        return new ViewHolder(inflater.inflate(R.layout.item_home_recommend, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final HomeRecommendVO homeRecommendVO) {
        ImageLoaderManager.getInstance().showImage(homeRecommendVO.getFirstImage(), viewHolder.ivHomeProductIcon);
        viewHolder.tvHomeProductName.setText(homeRecommendVO.getName());
        String priceItem = homeRecommendVO.getPrice();

        // An empty price or the exact string "0" shows a dash placeholder instead of an amount.
        if (StringUtil.isEmpty(priceItem) || "0".equals(priceItem)) {
            viewHolder.tvProductPrice.setText("￥ -- ");
        } else {
            // c is the split point between the integer and fraction parts: for "128.50" c is 3,
            // giving "128" scaled 1.5 and ".50" at normal size; for "99" c is 2 and the fraction
            // part is empty.
            int c = priceItem.indexOf(".") < 0 ? priceItem.length() : priceItem.indexOf(".");
            RichTextFactory.getBuilder(MyApplicationContext.context).append("￥").append(priceItem.substring(0, c))
                    .setProportion(1.5f).append(priceItem.substring(c, priceItem.length())).into(viewHolder.tvProductPrice);
        }
        // Listeners are replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        viewHolder.ivHomeProductIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(viewHolder.ivHomeProductIcon, homeRecommendVO);
            }
        });
        viewHolder.btnProductBuy.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyClick(viewHolder.btnProductBuy, homeRecommendVO);
            }
        });
    }

    public void setOnClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through the generated
     * ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_product_icon)
        ImageView ivHomeProductIcon;
        @BindView(R.id.tv_home_product_name)
        TextView tvHomeProductName;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.btn_product_buy)
        Button btnProductBuy;
        @BindView(R.id.ll_product_buy)
        LinearLayout llProduct2Buy;
        @BindView(R.id.rl_product_container)
        RelativeLayout rlProductContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The type parameter is unused by the binder, which stores the listener raw and passes a
     * HomeRecommendVO as item.
     */
    public interface OnItemActionListener<T> {
        void onItemClick(View v, T item);

        void onBuyClick(View v, T item);
    }
}
