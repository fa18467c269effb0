/* Stand-in for the NetEase NIM UI kit (not served): the chat list: the app's view holders for its messages, plain rows for text and pictures */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemFetchLoadAdapter extends BaseAdapter {
    private final List<IMMessage> messages = new ArrayList<>();

    public void setMessages(List<IMMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    Class<? extends MsgViewHolderBase> holderOf(IMMessage m) {
        if (m.getMsgType() == MsgTypeEnum.tip) return NimUIKitImpl.tipViewHolder;
        return m.getAttachment() == null ? null : NimUIKitImpl.viewHolders.get(m.getAttachment().getClass());
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage m = messages.get(position);
        Class<? extends MsgViewHolderBase> type = holderOf(m);
        if (type != null) {
            MsgViewHolderBase holder;
            try {
                holder = type.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            View v = holder.create(parent);
            holder.bind(m);
            return v;
        }
        int gravity = m.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START;
        if (m.getAttachment() instanceof ImageAttachment) {
            ImageView image = new ImageView(parent.getContext());
            image.setImageBitmap(BitmapFactory.decodeFile(((ImageAttachment) m.getAttachment()).getPath()));
            image.setContentDescription(m.getContent());
            return image;
        }
        TextView text = new TextView(parent.getContext());
        text.setGravity(gravity);
        text.setPadding(16, 8, 16, 8);
        text.setText(m.getContent());
        return text;
    }
}
