/*
 * Checks the login screen's three outcomes. A known phone with its password logs in and closes the
 * screen. A wrong password shows the server's message, leaves the screen open and keeps the user
 * logged out. An empty phone is refused at once with the phone hint toast. Each test builds a
 * fresh activity after initSdk, and login() fills both fields, taps login and drains the main
 * looper.
 */
package com.lorravex.zl.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        ZlTestSupport.initSdk();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The fields are found by id and filled directly. Outcomes that need the server are then
     * polled by the callers, while a local refusal is readable as soon as this returns.
     */
    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_userName)).setText(phone);
        ((EditText) activity.findViewById(R.id.pwd_non_encryption)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // ButterKnife's click debounce re-enables clicks through a posted runnable
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        login("13800000001", "abc12345");
        // A successful login finishes the activity, so waiting for isFinishing is waiting for the
        // answer.
        assertTrue(ZlTestSupport.waitFor(() -> activity.isFinishing()));
        assertTrue(UserManager.sharedInstance().isLogin());
        assertEquals("13800000001", UserManager.sharedInstance().user.getMobile());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        login("13800000001", "wrong999");
        // the app's start asked the manifest's host (no server there) and toasted 网络异常 already
        assertTrue(ZlTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("登录密码错误")));
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.sharedInstance().isLogin());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        login("", "abc12345");
        // Asserted with no wait, so the refusal has to happen before any request is made.
        assertEquals(activity.getString(R.string.phone_hint), ShadowToast.getTextOfLatestToast());
    }
}
