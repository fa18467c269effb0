/*
 * Shows a qualification being sent in chat. On top of the parent's icon and title, it fills the
 * price per unit, the count, a description and an effective time from a
 * SendQualificationAttachment. A tap depends on the message direction: an outgoing message opens
 * the state screen with the give code. An incoming one builds the detail route from jjsCode and
 * giveCode.
 */
package com.melvezo.maojiuhui.im.session.viewholder;

import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.im.session.extension.SendQualificationAttachment;
import com.melvezo.maojiuhui.view.activity.im.SendQualificationStateActivity;
import com.solneria.router.core.RouteManager;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;

public class SendQualificationViewHolder extends RouterViewHolder {

    private TextView priceView,countView,bottomLeftView,bottomRightView;
    public SendQualificationViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_item_send_quelification;
    }

    @Override
    protected void inflateContentView() {
        // The parent call must come first because it looks up the shared icon and name views that
        // super.bindContentView fills.
        super.inflateContentView();
        priceView = (TextView) findViewById(R.id.tv_price);
        countView = (TextView) findViewById(R.id.tv_count);
        bottomLeftView = (TextView) findViewById(R.id.tv_bottom_left_txt);
        bottomRightView = (TextView) findViewById(R.id.tv_bottom_right_txt);
    }

    @Override
    protected void bindContentView() {
        super.bindContentView();
        SendQualificationAttachment qualificationAttachment = (SendQualificationAttachment) message.getAttachment();
        if(qualificationAttachment != null){
            // The price goes through NumberUtil without a separator and is joined to the unit, so
            // a unitName of "bottle" gives text of the form "￥<price>/bottle".
            priceView.setText("￥"+ NumberUtil.formatFloat2WithoutSeparator(qualificationAttachment.price)+"/"+qualificationAttachment.unitName);
            // The count follows an "X  " prefix, and the builder applies a 1.2 proportion before
            // writing the result into countView.
            RichTextFactory.getBuilder(context)
                    .append("X  ")
                    .append(qualificationAttachment.count)
                    .setProportion(1.2f)
                    .into(countView);
            bottomLeftView.setText(qualificationAttachment.descirbe);
            bottomRightView.setText(qualificationAttachment.effectiveTime);
        }
    }


    @Override
    protected void onItemClick() {
        SendQualificationAttachment attachment = (SendQualificationAttachment) message.getAttachment();
        // Direction decides the target: Out means this user sent the qualification, so the
        // sender-side state screen opens.
        if (message.getDirect() == MsgDirectionEnum.Out){
            SendQualificationStateActivity.startAcitivity(context,attachment.giveCode);
        }else{
            // For a jjsCode of "A1" and a giveCode of "G9", the path is
            // "/product/qualification/detail/A1/G9".
            RouteManager.getInstance().build("/product/qualification/detail"+"/"+attachment.jjsCode+"/"+attachment.giveCode).go(context);
        }
    }
}
