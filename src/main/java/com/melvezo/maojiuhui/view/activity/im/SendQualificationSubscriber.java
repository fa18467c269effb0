/*
 * Handles the response to a transfer started from SendQualificationActivity, reaching that
 * activity through the PasswordInputListener it is built with. It shows the loading overlay on
 * start and removes it on finish. On a response it branches on the activity's type: a friend
 * transfer returns to the friends screen and opens a chat, while a phone transfer opens the
 * success screen. Because it reads the activity's package-visible fields, it must stay in the same
 * package.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.content.Intent;

import com.melvezo.maojiuhui.R;
import com.solneria.router.core.RouteManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.view.result.SuccessResultActivity;

class SendQualificationSubscriber extends BaseSubscriber<HttpStatus> {
    final PasswordInputListener listener;

    SendQualificationSubscriber(PasswordInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Loading.show(this.listener.activity);
    }

    @Override
    public void onNext(HttpStatus httpStatus) {
        // For a friend it opens the friends route, then a chat with the chosen accid, which is read
        // before finish.
        if (this.listener.activity.type == SendQualificationActivity.TYPE_FRIEND) {
            // CLEAR_TOP together with SINGLE_TOP reuses an existing friends screen and removes
            // whatever sits above it, before the chat opens on top.
            RouteManager.getInstance().build("/friends").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).go(this.listener.activity);
            NimUIKit.startP2PSession(this.listener.activity, this.listener.activity.friendHelper.getFriendAccid());
            this.listener.activity.passwordDialog.dismiss();
            this.listener.activity.finish();
        } else if (this.listener.activity.type == SendQualificationActivity.TYPE_PHONE) {
            ResultEvent event = new ResultEvent();
            event.setTitle("已提交！");
            // The subtitle format string receives the entered phone number with its spaces
            // stripped.
            event.setSubTitle(String.format(this.listener.activity.getString(R.string.send_qualification_success_sub_title), this.listener.activity.editPhone.getNoSpaceText()));
            event.setMessage(this.listener.activity.getResources().getString(R.string.send_qualification_success_message));
            event.setFistSucBtnText("完成");
            event.setFirstSucRouteUrl("/");
            SuccessResultActivity.startActivity(this.listener.activity, event);
            this.listener.activity.finish();
        }
    }

    @Override
    public void onFinish() {
        Loading.dismiss();
    }
}
