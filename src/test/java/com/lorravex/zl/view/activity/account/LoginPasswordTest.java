/*
 * Exercises both login-password flows against the test backend: resetting a forgotten password
 * from the SMS-code screen with no session, and changing it on the update screen while logged in.
 * Each flow first submits bad input and checks that it is refused. It then submits valid input,
 * waits for the screen to finish and proves the new password by logging in with it. tearDown logs
 * out so the next test starts without a session.
 */
package com.lorravex.zl.view.activity.account;

import static com.lorravex.zl.AccountTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A forgotten login password is reset by SMS, and changed with the current one. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest {

    @After
    public void tearDown() {
        AccountTestSupport.logout();
    }

    /**
     * Each password widget is a container, so the id passed is the container's and the text goes
     * into its inner pwd_non_encryption EditText.
     */
    private static void password(Activity screen, int input, String text) {
        ((EditText) screen.findViewById(input).findViewById(R.id.pwd_non_encryption)).setText(text);
    }

    @Test
    public void resetsAForgottenPasswordBySmsCode() {
        String phone = "13800000002";
        // No login happens in this flow, so the SDK is initialized directly before the reset
        // screen is built.
        ZlTestSupport.initSdk();
        ResetLoginPasswordActivity screen = Robolectric.buildActivity(ResetLoginPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_reset_login_mobile).findViewById(R.id.et_input_content)).setText(phone);
        AccountTestSupport.smsCode(screen, phone);
        password(screen, R.id.input_new, "new12345");
        // The confirmation differs from the new password, so the screen refuses with the mismatch
        // toast; the next attempt retypes both fields.
        password(screen, R.id.input_new_set, "new12346");
        click(screen, R.id.btn_reset_login_confirm);
        assertEquals("两次输入的登录密码不一致", ShadowToast.getTextOfLatestToast());

        password(screen, R.id.input_new, "new12345");
        password(screen, R.id.input_new_set, "new12345");
        click(screen, R.id.btn_reset_login_confirm);
        assertTrue(ZlTestSupport.waitFor(screen::isFinishing));
        assertEquals("设置新密码成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the reset reached the backend.
        AccountTestSupport.loginAs(phone, "new12345");
    }

    @Test
    public void changesThePasswordOnlyWithTheCurrentOne() {
        String phone = "13800000003";
        AccountTestSupport.loginAs(phone, "abc12345");
        UpdateLoginPasswordActivity screen = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
        password(screen, R.id.input_old, "wrong123");
        password(screen, R.id.input_new, "new12345");
        password(screen, R.id.input_new_reset, "new12345");
        click(screen, R.id.btn_modify_login_confirm);
        // A wrong current password gets some toast back; its text isn't checked, only that the
        // screen stays open.
        assertTrue(ZlTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertFalse(screen.isFinishing());

        password(screen, R.id.input_old, "abc12345");
        password(screen, R.id.input_new, "new12345");
        password(screen, R.id.input_new_reset, "new12345");
        click(screen, R.id.btn_modify_login_confirm);
        assertTrue(ZlTestSupport.waitFor(screen::isFinishing));
        assertTrue(ShadowToast.showedToast("修改登录密码成功"));
        // Logging out and checking isLogin makes sure the login below really uses the changed
        // password rather than the existing session.
        AccountTestSupport.logout();
        assertFalse(UserManager.sharedInstance().isLogin());
        AccountTestSupport.loginAs(phone, "new12345");
    }
}
