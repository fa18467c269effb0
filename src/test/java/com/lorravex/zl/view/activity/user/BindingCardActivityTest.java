package com.lorravex.zl.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.result.SuccessResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Z6: real name and the first card, then the payment password, open the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingCardActivityTest {

    private Activity activity;

    @Before
    public void setUp() {
        ZlTestSupport.initSdk();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new account, registered and logged in through the register screen. */
    private void registerNewUser(String phone) {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(R.id.et_user_register_password_mobile, phone);
        click(R.id.btn_verify_sms_send);
        assertTrue(ZlTestSupport.waitFor(() -> ZlTestSupport.backend().smsCode(phone) != null));
        type(R.id.et_bank_verify_sms_code, ZlTestSupport.backend().smsCode(phone));
        type(R.id.et_user_register_password_set, "pass1234");
        type(R.id.et_user_register_password_confirm, "pass1234");
        ((CheckBox) activity.findViewById(R.id.checkbox_protocol)).setChecked(true);
        click(R.id.btn_user_register_password_finish);
        assertTrue(ZlTestSupport.waitFor(() -> UserManager.sharedInstance().isLogin()
                && phone.equals(UserManager.sharedInstance().user.getMobile())));
    }

    @Test
    public void opensTheAccountWithNameIdCardAndPaymentPassword() {
        String phone = "13900000061";
        registerNewUser(phone);
        assertFalse(UserManager.sharedInstance().isBindingCard());

        activity = Robolectric.buildActivity(BindingCardActivity.class, new Intent().putExtra("isBack", true)).setup().get();
        type(R.id.et_name, "王五");
        type(R.id.et_idCard, "110101199505051232");
        // the card number is looked up when the field is left: the bank follows it
        activity.findViewById(R.id.et_bankAccount).requestFocus();
        type(R.id.et_bankAccount, "6222020000000000061");
        activity.findViewById(R.id.et_name).requestFocus();
        BindingCardActivity screen = (BindingCardActivity) activity;
        assertTrue(ZlTestSupport.waitFor(() -> screen.bankSelector.getSelectorBank() != null));
        assertEquals("0102", screen.bankSelector.getSelectorBank().getBankNo());
        screen.tvStartDate.setText("2015-5-5");
        screen.tvEndDate.setText("2035-5-5");
        click(R.id.btn_verify_sms_send);
        assertTrue(ZlTestSupport.waitFor(() -> ZlTestSupport.backend().smsCode(phone) != null));
        type(R.id.et_bank_verify_sms_code, ZlTestSupport.backend().smsCode(phone));
        click(R.id.btn_bindCard_commit);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BankSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(BankSetPasswordActivity.class, next).setup().get();
        type(R.id.et_deal_pwd, "123456");
        type(R.id.et_deal_pwd_sure, "654321");
        click(R.id.btn_dealPassword_commit);
        assertEquals(activity.getString(R.string.deal_pwd_sure_no_tip), ShadowToast.getTextOfLatestToast());
        type(R.id.et_deal_pwd_sure, "123456");
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        click(R.id.btn_dealPassword_commit);

        assertTrue(ZlTestSupport.waitFor(() -> UserManager.sharedInstance().isBindingCard()));
        assertEquals("王五", UserManager.sharedInstance().user.getClientName());
        assertEquals(SuccessResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
