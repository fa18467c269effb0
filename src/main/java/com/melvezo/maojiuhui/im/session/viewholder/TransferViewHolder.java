/*
 * Shows a transfer offer in chat on top of the parent's icon and title. It fills the price per
 * unit, the count, a description and an effective time from a TransferAttachment. The price is
 * stored as a string and parsed before formatting. A tap always routes to the attachment's url
 * directly, without the parent's "http" check.
 */
package com.melvezo.maojiuhui.im.session.viewholder;

import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.im.session.extension.TransferAttachment;
import com.solneria.router.core.RouteManager;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.lorravex.zl.util.NumberUtil;

public class TransferViewHolder extends RouterViewHolder {

    public TransferViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private TextView priceView, countView, bottomLeftView, bottomRightView;

    @Override
    protected int getContentResId() {
        return R.layout.message_item_transfer;
    }

    @Override
    protected void inflateContentView() {
        // The parent call comes first so the shared icon and name views exist before
        // super.bindContentView fills them.
        super.inflateContentView();
        priceView = (TextView) findViewById(R.id.tv_transfer_price);
        countView = (TextView) findViewById(R.id.tv_transfer_count_num);
        bottomLeftView = (TextView) findViewById(R.id.tv_bottom_left_txt);
        bottomRightView = (TextView) findViewById(R.id.tv_bottom_right_txt);
    }

    @Override
    protected void bindContentView() {
        super.bindContentView();
        TransferAttachment transferAttachment = (TransferAttachment) message.getAttachment();
        if (transferAttachment != null) {
            // Double.parseDouble throws NumberFormatException on non-numeric text and
            // NullPointerException on null, so binding stops with an exception for such a price.
            priceView.setText("￥" + NumberUtil.formatFloat2(Double.parseDouble(transferAttachment.price)) + "/" + transferAttachment.unitName);
            // The count is set as text directly, with no prefix or sizing.
            countView.setText(transferAttachment.count);
            bottomLeftView.setText(transferAttachment.descirbe);
            bottomRightView.setText(transferAttachment.effectiveTime);
        }
    }

    @Override
    protected void onItemClick() {
        TransferAttachment attachment = (TransferAttachment) message.getAttachment();
        // Unlike the parent's click handling, the url is always treated as a route path, even if
        // it starts with "http".
        RouteManager.getInstance().build(attachment.url)
                .go(context);
    }
}
