/*
 * Walks a logged-in user through changing the login phone. The old-phone screen checks the old
 * number's SMS code and starts the new-phone screen. That screen checks the new number's code and
 * shows the PopEnterPassword dialog for the payment password. On success the screen finishes, a
 * toast asks for a new login and the session ends. Logging in with the new phone and the unchanged
 * login password then shows the new mobile on the user.
 */
package com.lorravex.zl.view.activity.user;

import static com.lorravex.zl.AccountTestSupport.click;
import static com.lorravex.zl.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old phone's SMS code, then the new phone's code and the payment password the dialog asks for change the phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneChangeTest {

    @After
    public void tearDown() {
        AccountTestSupport.logout();
    }

    @Test
    public void changesTheLoginPhoneAndAsksForANewLogin() {
        String oldPhone = "13800000004", newPhone = "13900000063";
        AccountTestSupport.loginAs(oldPhone, "abc12345");
        OldLoginPhoneValidateActivity old = Robolectric.buildActivity(OldLoginPhoneValidateActivity.class).setup().get();
        type(old, R.id.et_mobile_phone, oldPhone);
        AccountTestSupport.smsCode(old, oldPhone);
        click(old, R.id.btn_validate_phone);
        // Validation is asynchronous, so the test waits until the old-phone screen has started its
        // next activity before taking it.
        assertTrue(ZlTestSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(old).peekNextStartedActivity() != null));

        NewLoginPhoneSetActivity screen = AppTestSupport.next(old, NewLoginPhoneSetActivity.class);
        type(screen, R.id.et_mobile_phone, newPhone);
        AccountTestSupport.smsCode(screen, newPhone);
        click(screen, R.id.btn_validate_phone);
        // The dialog is looked up by its tag straight after the click, with no wait, so the click
        // must show it at once.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) dialog.getView().findViewById(R.id.pwd_non_encryption)).setText("123456");
        dialog.getView().findViewById(R.id.btn_confirm).performClick();

        assertTrue(ZlTestSupport.waitFor(screen::isFinishing));
        assertEquals("修改手机号码成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // A changed phone ends the session, so the user must be logged out.
        assertFalse(UserManager.sharedInstance().isLogin());
        // Only the phone changed, so the old login password must now work with the new number.
        AccountTestSupport.loginAs(newPhone, "abc12345");
        assertEquals(newPhone, UserManager.sharedInstance().user.getMobile());
    }
}
