/*
 * A full-screen, non-cancelable dialog fragment that asks for a password in a VirtualKeyBoardView.
 * getInstance packs a route URL, title, hint and two flags into the arguments, and onCreate reads
 * them back. onCreateView renders the view and attaches close, text, confirm and forget-password
 * listeners, each given this fragment. getRandomNumber fetches a random number and token from
 * UserService and uses the number as the cipher key. It then passes the AES ciphertext and the
 * token to the input listener and clears the field. showPwdErrorDialog offers retry and
 * forgot-password choices.
 */
package com.lorravex.zl.view.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.RandomTokenVO;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.view.dialog.CustomDialog;

import rx.functions.Action0;

/**
 * 输入密码提示框
 *
 * @see VirtualKeyBoardView
 */
public class PopEnterPassword extends DialogFragment {
    VirtualKeyBoardView keyboardView;
    private String routeUrl;
    private String title;
    private String hint;
    private boolean showForgetBtn;
    private boolean hcDeal;
    private View rootView;
    Context context;
    OnInputListener inputListener;

    /**
     * Defaults: empty route, title and hint, forget button shown, isHCDeal off.
     */
    public static PopEnterPassword getInstance() {
        return getInstance("", "", "", true, false);
    }

    public static PopEnterPassword getInstance(String routeUrl) {
        return getInstance(routeUrl, "", "", true, false);
    }

    public static PopEnterPassword getInstance(String routeUrl, String title, boolean isShowForgetBtn) {
        return getInstance(routeUrl, title, "", isShowForgetBtn, false);
    }

    public static PopEnterPassword getInstance(String title, boolean isShowForgetBtn) {
        return getInstance("", title, "", isShowForgetBtn, false);
    }

    public static PopEnterPassword getInstance(String title, boolean isShowForgetBtn, boolean isHCDeal) {
        return getInstance("", title, "", isShowForgetBtn, isHCDeal);
    }

    public static PopEnterPassword getInstance(String title, String hint, boolean isShowForgetBtn, boolean isHCDeal) {
        return getInstance("", title, hint, isShowForgetBtn, isHCDeal);
    }

    /**
     * Every shorter getInstance form ends here; the values go through setArguments, so they are
     * restored when the fragment is recreated.
     */
    public static PopEnterPassword getInstance(String routeUrl, String title, String hint, boolean isShowForgetBtn, boolean isHCDeal) {
        PopEnterPassword dialog = new PopEnterPassword();
        Bundle bundle = new Bundle();
        bundle.putString("routeUrl", routeUrl);
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putBoolean("isShowForgetBtn", isShowForgetBtn);
        bundle.putBoolean("isHCDeal", isHCDeal);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparentFullscreenDialogTheme2);
        Bundle bundle = getArguments();
        routeUrl = bundle.getString("routeUrl");
        title = bundle.getString("title");
        hint = bundle.getString("hint");
        showForgetBtn = bundle.getBoolean("isShowForgetBtn");
        hcDeal = bundle.getBoolean("isHCDeal");
        // An empty title, including the empty default from the shorter factories, falls back to
        // pop_deal_pwd_title; an empty hint is left for initRenderView to replace.
        if (StringUtil.isEmpty(title)) {
            title = getString(R.string.pop_deal_pwd_title);
        }
    }

    public void showDialog(FragmentManager fm) {
        show(fm, PopEnterPassword.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pop_enter_password, container);
        keyboardView = rootView.findViewById(R.id.keyboard_view);
        // Depends on the fields read in onCreate, which runs before onCreateView.
        keyboardView.initRenderView(title, hint, showForgetBtn, hcDeal);
        initViewEvent(routeUrl);
        // Set after the listeners are attached; getRandomNumber and showPwdErrorDialog read it
        // later.
        context = getActivity();
        // Back press and outside touches do not close the dialog, so closing is left to the
        // listeners attached above.
        setCancelable(false);
        return rootView;
    }

    private void initViewEvent(final String routeUrl) {
        keyboardView.getIvClose().setOnClickListener(new CloseClickListener(this));
        keyboardView.getPwdInput().getEditText().addTextChangedListener(new PwdTextWatcher(this));
        keyboardView.getBtnConfirm().setOnClickListener(new ConfirmClickListener(this));
        keyboardView.getIvForgetPwd().setOnClickListener(new ForgetPwdClickListener(this, routeUrl));
        // In plain mode the system soft keyboard is kept visible, while the encrypted field hides
        // it on focus.
        if (keyboardView.isNomal()) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Loading is shown on subscribe and dismissed in onNext or onError; onFinish leaves it alone.
     */
    final void getRandomNumber() {
        RetrofitHelper.sharedInstance().createHttpService(UserService.class)
                .gerRandomNumber()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Loading.show(context, false);
                    }
                })
                .subscribe(new BaseSubscriber<RandomTokenVO>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Loading.dismiss();
                    }

                    @Override
                    public void onNext(RandomTokenVO result) {
                        // Closed before the listener runs, as it may show a loading of its own.
                        Loading.dismiss();
                        // The cipher key is set before getAESCiphertext is read; in plain mode the
                        // key is ignored and the trimmed text is passed instead.
                        keyboardView.getPwdInput().setCipherKey(result.getRandomNumber());
                        // With no listener set, the result is dropped and the field keeps its
                        // text.
                        if (inputListener != null) {
                            inputListener.onInput(keyboardView.getPwdInput().getAESCiphertext(), result.getRandomToken());
                            clearPwd();
                        }
                    }
                });
    }

    public void showPwdErrorDialog(final String routeUrl) {
        // Uses the context stored in onCreateView, so this must be called only after the view
        // exists.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        CustomDialog dialog = builder
                .setMessage(getString(R.string.buy_error_pwd_dialog_tip))
                .setFirstBtnText("重试")
                .setSecondBtnText("忘记密码")
                .setFirstClickListener(new RetryDialogClickListener(this, builder))
                .setSecondClickListener(new ForgetPwdDialogClickListener(this, builder, routeUrl))
                .creatDialog();
        dialog.show();
    }

    public void clearPwd() {
        keyboardView.getPwdInput().clear();
    }

    /**
     * 设置密码输入监听
     */
    public void setOnInputListenter(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Receives the entered password, AES-encrypted under the server's random number, with the
     * random token the server needs to decrypt it.
     */
    public interface OnInputListener {
        void onInput(String password, String randomToken);
    }

    /**
     * The same listener under the name other callers use, who override one of its other forms;
     * each form hands on to the next.
     */
    public interface OnInputListenter extends OnInputListener {
        @Override
        default void onInput(String password, String randomToken) {
            onInputFinish(password, randomToken);
        }

        default void onInputFinish(String password, String randomToken) {
            onEncryptInfoResult(password, randomToken);
        }

        default void onEncryptInfoResult(String password, String randomToken) {
            onInputFinish(password);
        }

        default void onInputFinish(String password) {
            onSucceed(password);
        }

        /**
         * End of the chain: an implementer overrides whichever form carries the data it needs;
         * onSucceed, for example, gets only the ciphertext and not the token.
         */
        default void onSucceed(String password) {
        }
    }
}
