/*
 * Presenter for transferring a holding to another user. transferSubmit posts the transfer and
 * reports success or failure with text from string resources. getInfo and sendFriend form a
 * two-step chain: getInfo looks up the recipient by uid, stores that uid, writes the returned uid
 * into the caller's params as transferToUid and calls sendFriend. sendFriend submits the same
 * transfer and then opens a chat session with the stored uid.
 */
package com.melvezo.maojiuhui.presenter.deal;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.im.UserInFoVO;
import com.melvezo.maojiuhui.model.service.DealService;
import com.melvezo.maojiuhui.model.service.IMService;
import com.melvezo.maojiuhui.presenter.contract.TransferContract;
import com.netease.nim.uikit.api.NimUIKit;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.Map;

import rx.functions.Action0;

/**
 * description: 白条转让
 */

public class TransferPresenter extends RxPresenter<TransferContract.View> implements TransferContract.TransferPresenter {

    /**
     * Set by getInfo and read by sendFriend when opening the chat. If sendFriend is called on its
     * own, it uses whatever uid the last getInfo stored, or null.
     */
    String targetUserId;

    @Override
    public void transferSubmit(Map<String, String> params) {

        addSubscribe(retrofitHelper.createHttpsService(DealService.class).
                transferSubmit(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(false);
                    }
                })
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(HttpStatus httpStatus) {
                        // Any response that reaches onNext counts as success; its body is not
                        // inspected.
                        view.onResult(true, view.getContext().getString(R.string.transfer_submit_success_title_tip), view.getContext().getString(R.string.transfer_submit_success_message_tip), view.getContext().getString(R.string.transfer_submit_success_btn_tip));
                    }

                    @Override
                    protected void onServerCodeErr(String code, String msg) {
                        // The password error gets its own callback. Any other server code shows
                        // the failure title and button with the server's message.
                        if (PWD_ERROR_CODE.equals(code)) {
                            view.onPwdError();
                        } else {
                            view.onResult(false, view.getContext().getString(R.string.transfer_submit_fail_title_tip), msg, view.getContext().getString(R.string.transfer_submit_fail_btn_tip));
                        }
                    }
                }));
    }


    @Override
    public void getInfo(final Map<String, String> params, String uid) {
        // Stored before the request so that the chat session later opens with the uid the caller
        // passed, not the one the server returns.
        targetUserId = uid;
        addSubscribe(retrofitHelper.createHttpService(IMService.class).info(uid).
                subscribe(new BaseSubscriber<HttpStatus<UserInFoVO>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }

                    // Empty, so the loading indicator stays up while sendFriend runs. It is hidden
                    // only on error, on a response without data, or in sendFriend's onFinish.
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onNext(HttpStatus<UserInFoVO> userInFoVOHttpStatus) {
                        if (userInFoVOHttpStatus.getData() != null) {
                            // The caller's map itself gains transferToUid, taken from the
                            // looked-up user, before it is sent on.
                            params.put("transferToUid", userInFoVOHttpStatus.getData().getUid());
                            sendFriend(params);
                        } else {
                            view.hideLoading();
                        }
                    }
                }));
    }

    /**
     * Expects getInfo to have run first, so that params already holds transferToUid and
     * targetUserId is set. Server code errors fall to BaseSubscriber's default handling, since
     * none are overridden here.
     */
    public void sendFriend(Map<String, String> params) {
        addSubscribe(retrofitHelper.createHttpsService(DealService.class).
                transferSubmit(params).subscribe(new BaseSubscriber<HttpStatus>() {

            @Override
            public void onNext(HttpStatus httpStatus) {
                // On success, the chat with the recipient opens through NimUIKit before the view
                // is told.
                NimUIKit.startP2PSession(view.getContext(), targetUserId);
                view.sendFriendSuccess();

            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        }));
    }
}
