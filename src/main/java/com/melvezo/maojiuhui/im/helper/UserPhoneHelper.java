/*
 * Requests a user's info over HTTP by accid and writes a masked phone label into a TextView. It
 * also stores that label in shared preferences under friendPhoneKey together with the accid. The
 * request's subscription goes into the shared SubscribeHelper, so it is cancelled when those
 * subscriptions are. The view's tag is set to the accid so that a response for an older request
 * does not overwrite a reused view.
 */
package com.melvezo.maojiuhui.im.helper;

import android.widget.TextView;

import com.melvezo.maojiuhui.model.data.im.UserInFoVO;
import com.melvezo.maojiuhui.model.service.IMService;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.SharedPreferencesUtil;

/**
 * 用户手机辅助类
 */
public class UserPhoneHelper {
    public TextView phoneView;

    /**
     * First argument to setStringSPValue when the label is saved; the accid and label follow it.
     */
    public final static String friendPhoneKey = "user_friend_phone";
    public String accid;

    public void getPhone(TextView phoneView, String accid) {
        this.phoneView = phoneView;
        this.accid = accid;
        // The callback uses these final copies because the fields above are replaced by any later
        // getPhone call.
        final TextView requestView = phoneView;
        final String requestAccid = accid;
        // The response is applied only while the view's tag still equals the requested accid. A
        // view retagged in the meantime keeps its newer value.
        phoneView.setTag(accid);
        SubscribeHelper.sharedInstance().addSubscribe(
                RetrofitHelper.sharedInstance().createHttpService(IMService.class).info(accid)
                .subscribe(new BaseSubscriber<HttpStatus<UserInFoVO>>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onNext(HttpStatus<UserInFoVO> userInFoVOHttpStatus) {
                        if ((null != requestView)
                                && (requestAccid.equals(requestView.getTag()))) {
                            String phone = userInFoVOHttpStatus.getData().getMobile();
                            // Keeps only the last four characters after a fixed prefix; for
                            // example, a mobile ending in 5678 is shown as the prefix followed by
                            // 5678.
                            String phoneStr = "手机用户" + phone.substring(phone.length() - 4);
                            requestView.setText(phoneStr);
                            // The saved label is the same masked string shown in the view, not the
                            // full number.
                            SharedPreferencesUtil.setStringSPValue(friendPhoneKey,
                                    requestAccid,
                                    phoneStr);

                        }
                    }
                })
        );
    }
}
