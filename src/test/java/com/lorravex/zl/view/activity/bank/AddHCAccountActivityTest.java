/*
 * Binds the Huachuang fund account through AddHCAccountActivity for the default logged-in user.
 * open waits for the form's bank selector to be filled, and commit types the account, clicks
 * commit and confirms the trade password in the PopEnterPassword dialog.
 * AccountBankListActivityTest reuses both helpers. hcBound refreshes the bound list and waits for
 * its finish callback before asking BankManager about the account.
 */
package com.lorravex.zl.view.activity.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.view.result.FailResultActivity;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's Huachuang fund account is bound with its trade password and then shows among the
 * bound accounts; a wrong trade password opens the failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class AddHCAccountActivityTest {

    private AddHCAccountActivity form;

    @Before
    public void setUp() {
        AppTestSupport.login();
        form = open(Robolectric.buildActivity(Activity.class).setup().get());
    }

    static AddHCAccountActivity open(Activity host) {
        AddHCAccountActivity.startActivity(host, null, "0");
        AddHCAccountActivity form = AppTestSupport.next(host, AddHCAccountActivity.class);
        // The form isn't usable until its selector holds a bank, so the helper returns only after
        // that.
        assertTrue(ZlTestSupport.waitFor(() -> form.bsUserAddHcAccount.getSelectorBank() != null));
        return form;
    }

    static void commit(AddHCAccountActivity form, String account, String tradePassword) {
        ((EditText) form.findViewById(R.id.et_bankAccount)).setText(account);
        form.findViewById(R.id.btn_add_hc_bank_commit).performClick();
        // Draining the main looper commits the dialog fragment, so findFragmentByTag below can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) dialog.getView().findViewById(R.id.pwd_non_encryption)).setText(tradePassword);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
    }

    private boolean hcBound() {
        // A one-element array lets the anonymous listener set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] done = {false};
        BankManager.getInstance().refreshBindBankList("0", new com.lorravex.zl.interfac.BankListLoadListener() {
            public void onBankLoadStart() {
            }

            public void onBankLoadFinish() {
                done[0] = true;
            }

            public void onBankLoadError(String errCode, String errMsg) {
            }

            public void onBankLoadSuccess(java.util.List<?> list) {
            }
        });
        // Only onBankLoadFinish sets the flag, so the wait passes once that callback has run and
        // the list is fresh.
        assertTrue(ZlTestSupport.waitFor(() -> done[0]));
        return BankManager.getInstance().isBoundHCAccount();
    }

    @Test
    public void bindsTheFundAccountWithItsTradePassword() {
        // The selector is already set to the HCZF bank, so only the account and password remain to
        // be filled.
        assertEquals("HCZF", form.bsUserAddHcAccount.getSelectorBank().getBankNo());
        commit(form, "31000000001", "666666");
        assertTrue(ZlTestSupport.waitFor(form::isFinishing));
        // getNextStartedActivity takes the intent off the queue; its class name shows the success
        // page was started.
        assertEquals(SuccessResultActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hcBound());
    }

    @Test
    public void aWrongTradePasswordOpensTheFailurePage() {
        commit(form, "31000000001", "111111");
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null));
        FailResultActivity fail = AppTestSupport.next(form, FailResultActivity.class);
        // Unlike success, a failure leaves the form open behind the failure page.
        assertTrue(!form.isFinishing());
        // the failure page shows the reason and its button closes it
        assertTrue(AppTestSupport.texts(fail).toString(), AppTestSupport.texts(fail).contains(fail.getString(R.string.add_bank_fail_title_tip)));
        // The failure page's btn_first finishes it at once, which is checked without waiting.
        com.lorravex.zl.AccountTestSupport.click(fail, R.id.btn_first);
        assertTrue(fail.isFinishing());
    }
}
