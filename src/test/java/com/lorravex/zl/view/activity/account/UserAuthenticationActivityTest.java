/*
 * Walks the forgotten-payment-password chain. DealPasswordForgetActivity starts
 * UserAuthenticationActivity, which checks the ID number, a picked bound card and an SMS code,
 * then starts ResetDealPasswordActivity for a result. The authenticate helper drives everything up
 * to the confirm click and keeps the forget screen and its outgoing intent in fields. That lets
 * the test later hand RESULT_OK back up the chain one screen at a time. One test finishes the
 * reset and proves the new password by changing it back; the other types a differing ID number and
 * expects a toast with nothing started.
 */
package com.lorravex.zl.view.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.bank.BankAccountSelectActivity;
import com.lorravex.zl.view.keyboard.PassWordInput;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * From "forget", the payment password is set again after the ID number, a bound card and an
 * SMS code are checked; each screen closes with the result, and the new password then works.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthenticationActivityTest {

    /**
     * Only for plain EditText fields; the password widgets are filled through
     * PassWordInput.getEditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Set by authenticate and read by the success test, which must return a result to the first
     * screen after the later ones close.
     */
    private DealPasswordForgetActivity forget;
    private Intent authIntent;

    private UserAuthenticationActivity authenticate(String idNo) throws Exception {
        AppTestSupport.login();
        forget = Robolectric.buildActivity(DealPasswordForgetActivity.class).setup().get();
        forget.findViewById(R.id.tr_modify_deal_password).performClick();
        // Peeked, so the intent stays queued for AppTestSupport.next on the next line; this copy
        // is reused when the result is returned.
        authIntent = shadowOf(forget).peekNextStartedActivity();
        UserAuthenticationActivity auth = AppTestSupport.next(forget, UserAuthenticationActivity.class);
        auth.findViewById(R.id.bank_selector).performClick();
        BankAccountSelectActivity picker = AppTestSupport.next(auth, BankAccountSelectActivity.class);
        RecyclerView cards = picker.findViewById(R.id.rclv_base);
        // The card rows load from the backend; the test waits for more than two rows before
        // clicking position 1.
        assertTrue(ZlTestSupport.waitFor(() -> cards.getAdapter().getItemCount() > 2));
        // The RecyclerView is measured and laid out by hand at a 1080x1920 frame, because without
        // layout findViewHolderForAdapterPosition returns null.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();

        type(auth, R.id.et_idCard, idNo);
        type(auth, R.id.et_bankAccount, "6222020000000000011");
        auth.findViewById(R.id.btn_verify_sms_send).performClick();
        // The code goes to the logged-in user's mobile, and the test reads it back from the fake
        // backend by that number.
        String mobile = UserManager.sharedInstance().user.getMobile();
        assertTrue(ZlTestSupport.waitFor(() -> ZlTestSupport.backend().smsCode(mobile) != null));
        type(auth, R.id.et_bank_verify_sms_code, ZlTestSupport.backend().smsCode(mobile));
        // Cleared so the toast read after confirm comes only from this click.
        ShadowToast.reset();
        auth.findViewById(R.id.btn_authentication_confirm).performClick();
        return auth;
    }

    @Test
    public void aCheckedUserSetsANewPaymentPassword() throws Exception {
        UserAuthenticationActivity auth = authenticate("110101199001011234");
        // The next screen starts only after the backend answers the confirm, so the test polls for
        // it.
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null));
        Intent resetIntent = shadowOf(auth).getNextStartedActivityForResult().intent;
        // Building the reset screen from the intent that was actually sent gives it whatever
        // extras the authentication screen attached.
        ActivityController<ResetDealPasswordActivity> resetScreen = Robolectric.buildActivity(ResetDealPasswordActivity.class, resetIntent).setup();
        ResetDealPasswordActivity reset = resetScreen.get();
        ((PassWordInput) reset.findViewById(R.id.input_new)).getEditText().setText("654321");
        ((PassWordInput) reset.findViewById(R.id.input_new_reset)).getEditText().setText("654321");
        reset.findViewById(R.id.btn_reset_login_confirm).performClick();
        assertTrue(ZlTestSupport.waitFor(reset::isFinishing));
        assertEquals("重置支付密码成功", ShadowToast.getTextOfLatestToast());
        resetScreen.pause().stop(); // it leaves the event bus when stopped
        // Results go back outward: the reset's RESULT_OK closes the authentication screen, and
        // that screen's RESULT_OK closes the forget screen.
        shadowOf(auth).receiveResult(resetIntent, Activity.RESULT_OK, null);
        assertTrue(auth.isFinishing());
        shadowOf(forget).receiveResult(authIntent, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());

        // the new password is the current one now; the change puts the seed's back
        AppTestSupport.enableClicks();
        ModifyDealPasswordActivity modify = Robolectric.buildActivity(ModifyDealPasswordActivity.class).setup().get();
        ((PassWordInput) modify.findViewById(R.id.input_old)).getEditText().setText("654321");
        ((PassWordInput) modify.findViewById(R.id.input_new)).getEditText().setText("123456");
        ((PassWordInput) modify.findViewById(R.id.input_new_reset)).getEditText().setText("123456");
        modify.findViewById(R.id.btn_modify_deal_confirm).performClick();
        // Finishing here shows the backend accepted 654321 as the current payment password.
        assertTrue(ZlTestSupport.waitFor(modify::isFinishing));
    }

    @Test
    public void anIdNumberOtherThanTheStoredOneIsRefusedBeforeAnyRequest() throws Exception {
        UserAuthenticationActivity auth = authenticate("110101199001011235");
        assertEquals(auth.getString(R.string.certification_idNo_checkout_tip), ShadowToast.getTextOfLatestToast());
        // A null peek shows the mismatch stopped the flow on the device, with no reset screen
        // started.
        assertNull(shadowOf(auth).peekNextStartedActivity());
    }
}
