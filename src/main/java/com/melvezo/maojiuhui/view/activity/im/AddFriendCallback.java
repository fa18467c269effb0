/*
 * Handles the IM SDK's result for a friend request. Every outcome first hides the loading
 * indicator, then shows a toast. On success, the toast text depends on whether the request was a
 * direct add or a verification request. Failures show the error code, and exceptions show a plain
 * failure message.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.app.Activity;
import android.widget.Toast;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.Loading;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.model.service.IMService;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.constant.VerifyType;

/**
 * Result of a friend request made from the profile card or the verification screen. A direct add
 * is also recorded with the app's server; the profile card then shows the friend's buttons, the
 * verification screen closes.
 */
class AddFriendCallback implements RequestCallback<Void> {
    private final Activity activity;
    private final VerifyType type;

    AddFriendCallback(Activity activity, VerifyType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(Void result) {
        Loading.dismiss();
        // Only a direct add is also sent to the app server; a verification request just reports
        // that it was sent.
        if (type == VerifyType.DIRECT_ADD) {
            // The two screens carry the target account under different intent keys: "account" on
            // the profile card and "data" on any other activity.
            String account = activity.getIntent().getStringExtra(activity instanceof UserProfileActivity ? "account" : "data");
            RetrofitHelper.sharedInstance().createHttpService(IMService.class)
                    .friendAdd(CustomUserManager.sharedInstance().getAccid(), account, "")
                    .subscribe(new BaseSubscriber<HttpStatus>() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onNext(HttpStatus httpStatus) {
                        }
                    });
            Toast.makeText(activity, "添加好友成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "添加好友请求发送成功", Toast.LENGTH_SHORT).show();
        }
        if (activity instanceof UserProfileActivity) {
            ((UserProfileActivity) activity).updateUserOperatorView();
        } else if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onFailed(int code) {
        Loading.dismiss();
        // Code 404 gets its own message; any other code is appended to the generic failure text.
        Toast.makeText(activity, code == 404 ? "用户不存在" : "添加好友失败：" + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable exception) {
        Loading.dismiss();
        Toast.makeText(activity, "添加好友失败", Toast.LENGTH_SHORT).show();
    }
}
