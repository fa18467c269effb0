/*
 * Abstract base for chat items that show an attachment's image and title and open a route when
 * tapped. Subclasses supply the layout and call super.inflateContentView and super.bindContentView
 * first, so the shared icon and name views are found and filled before their own views. On a
 * click, a url starting with "http" is opened through the "/webview" route with the url passed as
 * a parameter. Any other url is used as the route path itself.
 */
package com.melvezo.maojiuhui.im.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.im.session.extension.RouterAttachment;
import com.melvezo.maojiuhui.im.session.extension.TransferAttachment;
import com.solneria.router.core.RouteManager;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.lorravex.zl.common.glide.ImageLoaderManager;

public abstract class RouterViewHolder extends MsgViewHolderBase{

    private ImageView icon;

    private TextView name;

    public RouterViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        icon = (ImageView) findViewById(R.id.img_icon);
        name = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void bindContentView() {
        RouterAttachment attachment = (RouterAttachment) message.getAttachment();
        // With a null attachment, neither view is set, so a reused item keeps the icon and title
        // it showed before.
        if(attachment != null){
            ImageLoaderManager.getInstance().showSourceImage(context, attachment.img, icon);
            name.setText(attachment.title);
        }
    }

    @Override
    protected int rightBackground() {
        return super.rightBackground();
    }


    @Override
    protected void onItemClick() {
        TransferAttachment attachment = (TransferAttachment) message.getAttachment();
        // The check is a plain prefix match, so "https" urls also go to the webview route.
        if (attachment.url.startsWith("http")){
            RouteManager.getInstance().build("/webview")
                    .withParams("url", attachment.url)
                    .go(context);
        }else {
            RouteManager.getInstance().build(attachment.url)
                    .go(context);
        }
    }

}
