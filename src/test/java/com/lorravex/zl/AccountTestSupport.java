package com.lorravex.zl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.user.LoginActivity;
import com.lorravex.zl.view.activity.user.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts for the card and profile jobs: a log-in or a new registration through the app's own
 * screens, and a log-out afterwards so that later tests start signed out.
 */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the SMS code of the screen's code view to the phone and types it in. */
    public static void smsCode(Activity activity, String phone) {
        String before = ZlTestSupport.backend().smsCode(phone);
        int toasts = ShadowToast.shownToastCount();
        click(activity, R.id.btn_verify_sms_send);
        // typed once the screen has the answer (its toast), not only once the backend has the code
        assertTrue(ZlTestSupport.waitFor(() -> {
            String code = ZlTestSupport.backend().smsCode(phone);
            return code != null && !code.equals(before)
                    && ShadowToast.shownToastCount() > toasts && ShadowToast.showedToast("验证码发送成功");
        }));
        type(activity, R.id.et_bank_verify_sms_code, ZlTestSupport.backend().smsCode(phone));
    }

    public static void loginAs(String phone, String password) {
        ZlTestSupport.initSdk();
        UserManager.sharedInstance().clearCache();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_userName, phone);
        type(login, R.id.pwd_non_encryption, password);
        click(login, R.id.btn_login);
        assertTrue(ZlTestSupport.waitFor(() -> UserManager.sharedInstance().isLogin()));
    }

    /** A new account, registered and logged in through the register screen. */
    public static void register(String phone) {
        ZlTestSupport.initSdk();
        UserManager.sharedInstance().clearCache();
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_user_register_password_mobile, phone);
        smsCode(activity, phone);
        type(activity, R.id.et_user_register_password_set, "pass1234");
        type(activity, R.id.et_user_register_password_confirm, "pass1234");
        ((CheckBox) activity.findViewById(R.id.checkbox_protocol)).setChecked(true);
        click(activity, R.id.btn_user_register_password_finish);
        assertTrue(ZlTestSupport.waitFor(() -> UserManager.sharedInstance().isLogin()
                && phone.equals(UserManager.sharedInstance().user.getMobile())));
    }

    /** Signs out and drops the cached balance, which belongs to the account signed out. */
    public static void logout() {
        UserManager.sharedInstance().clearCache();
        AssetsManager.getInstance().clear();
    }
}
