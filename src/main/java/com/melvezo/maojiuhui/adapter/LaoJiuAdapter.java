/*
 * Recycler adapter for transfer product items that uses item_laojiu; each row shows the first
 * image, the name, a description line and a minimum price. The base adapter gets holders from
 * createBaseViewHolder and passes each item to renderView, which casts it and forwards it to
 * bindItem.
 */
package com.melvezo.maojiuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.product.TransferProductVO;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;

public class LaoJiuAdapter extends BaseRecyclerAdapter<TransferProductVO.TransferProductItemVO> {


    public LaoJiuAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View itemView) {
        return new TransferProductViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_laojiu;
    }

    class TransferProductViewHolder extends BaseViewHolder {
        @BindView(R.id.lao_jiu_img)
        ImageView imgIcon;
        @BindView(R.id.lao_jiu_name)
        TextView txtTitle;
        @BindView(R.id.lao_jiu_des)
        TextView txtDes;
        @BindView(R.id.lao_jiu_price)
        TextView txtPrice;

        public TransferProductViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(int position, TransferProductVO.TransferProductItemVO vo) {
            ImageLoaderManager.getInstance().showImage(vo.getFirstImage(), imgIcon);
            txtTitle.setText(vo.getName());
            // Fills product_des2 with alcohol, specification (turned into a string) and xiangxing,
            // in that order, so the placeholders in the format string must follow the same order.
            txtDes.setText(String.format(context.getResources().getString(R.string.product_des2), vo.getAlcohol(), vo.getSpecification() + "", vo.getXiangxing()));
            // A minimum price of zero shows a placeholder instead of a number.
            if (0 == vo.getMinPrice()) {
                txtPrice.setText("￥ -- ");
            } else {
                // Example: a formatted price of 128.50 gives pos 3. The builder then writes ￥,
                // then 128 with setProportion(1.53f) placed right after it, then .50, and finally
                // a slash followed by the unit name.
                String minPrice = NumberUtil.formatFloat2WithoutSeparator(vo.getMinPrice()) + "";
                int pos = minPrice.indexOf(".");

                RichTextFactory.getBuilder(context)
                        .append("￥")
                        .append(minPrice.substring(0, pos))
                        .setProportion(1.53f)
                        .append(minPrice.substring(pos, minPrice.length()))
                        .append("/" + vo.getUnitName())
                        .into(txtPrice);
            }
        }

        @Override
        public void renderView(int position, Object item) {
            bindItem(position, (TransferProductVO.TransferProductItemVO) item);
        }
    }
}
