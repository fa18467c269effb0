/*
 * Changes the payment password through ModifyDealPasswordActivity and checks how the backend
 * answers. The modify helper builds a fresh screen, fills the old, new and confirmation fields,
 * clears toasts, clicks confirm and drains the main looper, so any toast read afterwards comes
 * from that attempt. One test changes 123456 to 654321, sees the old password refused, then
 * changes it back. The other sends a differing confirmation and expects a local refusal.
 */
package com.lorravex.zl.view.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.view.keyboard.PassWordInput;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The payment password is changed with the current one, and the old one no longer works. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDealPasswordActivityTest {

    private ModifyDealPasswordActivity modify(String old, String fresh, String confirm) {
        AppTestSupport.enableClicks();
        ModifyDealPasswordActivity activity = Robolectric.buildActivity(ModifyDealPasswordActivity.class).setup().get();
        ((PassWordInput) activity.findViewById(R.id.input_old)).getEditText().setText(old);
        ((PassWordInput) activity.findViewById(R.id.input_new)).getEditText().setText(fresh);
        ((PassWordInput) activity.findViewById(R.id.input_new_reset)).getEditText().setText(confirm);
        // Clears earlier toasts, so getTextOfLatestToast reflects only this click.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_modify_deal_confirm).performClick();
        // Draining the main looper runs work the click posted before the caller inspects toasts or
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void changesThePaymentPasswordAndRefusesTheOldOne() {
        AppTestSupport.login();
        ModifyDealPasswordActivity done = modify("123456", "654321", "654321");
        assertTrue(ZlTestSupport.waitFor(done::isFinishing));
        assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());

        ModifyDealPasswordActivity refused = modify("123456", "111111", "111111");
        assertTrue(ZlTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertFalse(refused.isFinishing());

        // Restores 123456, which other tests, such as the card unbind, type as the payment
        // password.
        assertTrue(ZlTestSupport.waitFor(modify("654321", "123456", "123456")::isFinishing));
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedBeforeAnyRequest() {
        AppTestSupport.login();
        ModifyDealPasswordActivity activity = modify("123456", "654321", "654320");
        assertEquals("确认密码与设置密码不一致", ShadowToast.getTextOfLatestToast());
        // After the mismatch toast, the old-password field is left empty.
        assertEquals(0, ((PassWordInput) activity.findViewById(R.id.input_old)).getLength());
    }
}
