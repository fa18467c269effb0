/*
 * Adds a second bank card for the user 13800000002 by typing it after the scan fails. With camera
 * permission granted, the scan runs and closes with the scan error toast. The test then waits for
 * the bank list, types the number, waits for the selector's bank, fills the SMS code, commits and
 * confirms with the payment password in the PopEnterPassword dialog. Success means the form
 * finishes, a SuccessResultActivity is started and a refreshed bound list contains the card's
 * bank.
 */
package com.lorravex.zl.view.activity.bank;

import static com.lorravex.zl.AccountTestSupport.click;
import static com.lorravex.zl.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.bridelia.utils.ListUtil;
import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.view.activity.ocr.ScanBankCardActivity;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A second card, typed by hand after the scan fails, is added with SMS and payment password. */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {

    @After
    public void tearDown() {
        // Logging out after the test leaves no session from 13800000002 for the next one.
        AccountTestSupport.logout();
    }

    @Test
    public void addsATypedCardWhenTheScanCannotReadIt() {
        AccountTestSupport.loginAs("13800000002", "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddBankCardActivity screen = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();

        // no OCR engine: the scanner says so and closes without a result, the form stays empty
        screen.enterScanBankCard();
        Activity scanner = AppTestSupport.next(screen, ScanBankCardActivity.class);
        assertTrue(scanner.isFinishing());
        assertEquals(scanner.getString(R.string.scan_error_tip), ShadowToast.getTextOfLatestToast());
        // getNoSpaceText reads the number with its spacing removed; an empty value shows the
        // failed scan filled nothing.
        assertEquals("", screen.etBankAccount.getNoSpaceText());

        // the card is typed once the screen has loaded the banks it names the card from (its selector asks as it opens)
        assertTrue(ZlTestSupport.waitFor(() -> ListUtil.isNotEmpty(BankManager.getInstance().getmAllBankList())));
        screen.etBankAccount.requestFocus();
        type(screen, R.id.et_bankAccount, "6222020000000000072");
        // Focus leaves the card field before the wait for the selector's bank, as in the other
        // add-card flow.
        screen.findViewById(R.id.et_bank_verify_sms_code).requestFocus();
        assertTrue(ZlTestSupport.waitFor(() -> screen.bankSelector.getSelectorBank() != null));
        AccountTestSupport.smsCode(screen, "13800000002");
        click(screen, R.id.btn_add_bank_commit);
        // After commit, the payment password is asked in a dialog fragment found by its tag.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) dialog.getView().findViewById(R.id.pwd_non_encryption)).setText("123456");
        dialog.getView().findViewById(R.id.btn_confirm).performClick();

        assertTrue(ZlTestSupport.waitFor(screen::isFinishing));
        AppTestSupport.next(screen, SuccessResultActivity.class);
        // No listener is passed, so the next line polls isBindCard until the refresh has landed.
        BankManager.getInstance().refreshBindBankList("0", null);
        assertTrue(ZlTestSupport.waitFor(() -> BankManager.getInstance().isBindCard("0102")));
    }
}
