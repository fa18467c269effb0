/*
 * Checks the payment password dialog. Confirming with nothing typed toasts deal_pwd_empty_tip and
 * never reaches the listener. With 123456 typed, the listener gets that password and a non-empty
 * token from the server, the field is emptied and no loading indicator stays up. Tapping forget
 * closes the dialog and posts a ResetDealPwdEvent on RxBus carrying the route the dialog was
 * created with.
 */
package com.lorravex.zl.view.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.bridelia.rxbus.RxBus;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.event.ResetDealPwdEvent;
import com.lorravex.zl.util.Loading;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The password typed in the dialog reaches the caller with the server's random token, and
 * the field is emptied; with nothing typed the server is not asked; "forget" opens the recovery
 * and leaves the caller's route for the reset screen to return to.
 */
@RunWith(RobolectricTestRunner.class)
public class PopEnterPasswordTest {

    @Test
    public void theTypedPasswordGoesToTheCallerWithTheServersToken() {
        AppTestSupport.login();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PopEnterPassword dialog = PopEnterPassword.getInstance();
        // got[0] receives the password and got[1] the token; got[1] stays null until the listener
        // runs.
        String[] got = new String[2];
        dialog.setOnInputListenter((password, token) -> {
            got[0] = password;
            got[1] = token;
        });
        dialog.showDialog(activity.getSupportFragmentManager());
        // Draining the looper lets the dialog create its view before keyboardView is used.
        shadowOf(Looper.getMainLooper()).idle();
        PassWordInput input = dialog.keyboardView.getPwdInput();

        dialog.keyboardView.getBtnConfirm().performClick();
        assertEquals(activity.getString(R.string.deal_pwd_empty_tip), ShadowToast.getTextOfLatestToast());
        // With an empty field, no token means the listener was never called.
        assertNull(got[1]);

        input.getEditText().setText("123456");
        dialog.keyboardView.getBtnConfirm().performClick();
        // The token comes from the server asynchronously, so the test waits for it.
        assertTrue(ZlTestSupport.waitFor(() -> got[1] != null));
        assertEquals("123456", got[0]);
        assertTrue(got[1].length() > 0);
        assertEquals(0, input.getLength());
        assertFalse(Loading.isShowing());
    }

    @Test
    public void forgettingThePasswordKeepsTheCallersRouteForAfterTheReset() {
        AppTestSupport.login();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PopEnterPassword dialog = PopEnterPassword.getInstance("/deal/transfer");
        dialog.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        String[] posted = new String[1];
        // The subscription is made before the tap so the event is heard. It is ended afterwards so
        // it does not outlive this test.
        rx.Subscription heard = RxBus.shareInstance().observe(ResetDealPwdEvent.class).subscribe(event -> posted[0] = event.getGoBankUrl());
        dialog.keyboardView.getIvForgetPwd().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either state counts as the dialog having been dismissed.
        assertTrue(dialog.isDetached() || !dialog.isAdded());
        heard.unsubscribe();
        assertEquals("/deal/transfer", posted[0]);
    }
}
