/*
 * Exercises the registration screen. With the SMS code recorded for the phone, matching passwords
 * and the agreement ticked, finishing logs the new user in. Mismatched passwords are refused with
 * a toast, and the first password field is emptied. An unticked agreement is refused and nobody is
 * logged in. The local type and click helpers work by view id, and each test gets a fresh activity
 * after initSdk.
 */
package com.lorravex.zl.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    @Before
    public void setUp() {
        ZlTestSupport.initSdk();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks are followed by draining the main looper, so work the click posts runs before the
     * next step or assert.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersWithTheSmsCode() {
        String phone = "13900000077";
        type(R.id.et_user_register_password_mobile, phone);
        // Sending the code is asynchronous, so the test waits until the backend holds one for this
        // phone and types exactly that code.
        click(R.id.btn_verify_sms_send);
        assertTrue(ZlTestSupport.waitFor(() -> ZlTestSupport.backend().smsCode(phone) != null));
        type(R.id.et_bank_verify_sms_code, ZlTestSupport.backend().smsCode(phone));
        type(R.id.et_user_register_password_set, "pass1234");
        type(R.id.et_user_register_password_confirm, "pass1234");
        ((CheckBox) activity.findViewById(R.id.checkbox_protocol)).setChecked(true);
        click(R.id.btn_user_register_password_finish);

        // the loading dialog shows before the answer, so wait for the registered user itself
        assertTrue(ZlTestSupport.waitFor(() -> UserManager.sharedInstance().isLogin()
                && phone.equals(UserManager.sharedInstance().user.getMobile())));
        // Some dialog must have been shown during registration, which is the loading dialog the
        // comment above describes.
        assertTrue(ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void differentPasswordsAreRefusedAndCleared() {
        type(R.id.et_user_register_password_mobile, "13900000001");
        // The code typed here is never awaited: the refusal toast is asserted straight after the
        // click.
        type(R.id.et_bank_verify_sms_code, "123456");
        type(R.id.et_user_register_password_set, "pass1234");
        type(R.id.et_user_register_password_confirm, "pass9999");
        click(R.id.btn_user_register_password_finish);
        assertEquals(activity.getString(R.string.register_pwd_sure_tip), ShadowToast.getTextOfLatestToast());
        // Only the first password field is checked to be cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_user_register_password_set)).getText().toString());
    }

    @Test
    public void unTickedAgreementIsRefused() {
        type(R.id.et_user_register_password_mobile, "13900000001");
        type(R.id.et_bank_verify_sms_code, "123456");
        type(R.id.et_user_register_password_set, "pass1234");
        type(R.id.et_user_register_password_confirm, "pass1234");
        // The agreement box is never ticked, so the passwords match and the refusal comes from the
        // agreement alone.
        click(R.id.btn_user_register_password_finish);
        assertEquals(activity.getString(R.string.register_agree_protocol_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.sharedInstance().isLogin());
    }
}
