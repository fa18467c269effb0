/*
 * Shows a tip message in the chat list as centred text. The adapter base class takes the layout
 * from getContentResId, calls inflateContentView to look up the label, then calls bindContentView.
 * That method gets the tip text for the current message from TipWorkHelper and passes it through
 * MoonUtil, which turns emoji and tag markup into spans before the label's links are made
 * clickable.
 */
package com.melvezo.maojiuhui.im.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.im.helper.TipWorkHelper;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderTip extends MsgViewHolderBase {

    /**
     * Set in inflateContentView, so it is null until the base class has inflated the content
     * layout.
     */
    protected TextView label;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        label = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        handleTextNotification(TipWorkHelper.getTipWork(message));
    }

    private void handleTextNotification(String text) {
        // ALIGN_BOTTOM lines up the emoji image spans with the bottom of the surrounding text.
        MoonUtil.identifyFaceExpressionAndATags(context, label, text, ImageSpan.ALIGN_BOTTOM);
        // 设置消息的文字可点击
        label.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

}
