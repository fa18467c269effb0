/*
 * Drives account opening end to end. A newly registered user fills the binding screen with a name,
 * ID number, card number, validity dates and SMS code, then commits. Control then moves to the
 * password screen, where one mismatched confirmation is refused before a matching one succeeds.
 * The screens are linked through AppTestSupport.next. Their shared state is the UserManager
 * singleton, whose binding flag is false at the start and true at the end.
 */
package com.lorravex.zl.view.activity.user;

import static com.lorravex.zl.AccountTestSupport.click;
import static com.lorravex.zl.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.bridelia.utils.ListUtil;
import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Real name and the first card, then the payment password, open the account. */
@RunWith(RobolectricTestRunner.class)
public class BindingCardActivityTest {

    @After
    public void tearDown() {
        // UserManager.sharedInstance() outlives each test, so logging out here keeps a bound
        // account from carrying into the next test.
        AccountTestSupport.logout();
    }

    @Test
    public void opensTheAccountWithNameIdCardAndPaymentPassword() {
        String phone = "13900000061";
        // A fresh registration gives an unbound account, which the assert below relies on.
        AccountTestSupport.register(phone);
        assertFalse(UserManager.sharedInstance().isBindingCard());

        // setup() takes the screen through create, start and resume, so its bank selector has
        // already begun asking for banks when the fields are typed.
        BindingCardActivity screen = Robolectric.buildActivity(BindingCardActivity.class, new Intent().putExtra("isBack", true)).setup().get();
        type(screen, R.id.et_name, "王五");
        type(screen, R.id.et_idCard, "110101199505051232");
        // the card is typed once the screen has loaded the banks it names the card from (its selector asks as it opens)
        assertTrue(ZlTestSupport.waitFor(() -> ListUtil.isNotEmpty(BankManager.getInstance().getmAllBankList())));
        // the card number is looked up when the field is left: the bank follows it
        screen.etBankAccount.requestFocus();
        type(screen, R.id.et_bankAccount, "6222020000000000061");
        screen.etName.requestFocus();
        assertTrue(ZlTestSupport.waitFor(() -> screen.bankSelector.getSelectorBank() != null));
        // The bank is not picked by hand: it is the one resolved from the typed card number, and
        // its bank number must read 0102.
        assertEquals("0102", screen.bankSelector.getSelectorBank().getBankNo());
        // The validity dates are set straight on the text views instead of through a date picker.
        screen.tvStartDate.setText("2015-5-5");
        screen.tvEndDate.setText("2035-5-5");
        // Types the SMS code that was sent to this phone, as AccountTestSupport finds it.
        AccountTestSupport.smsCode(screen, phone);
        click(screen, R.id.btn_bindCard_commit);

        // The commit must have started BankSetPasswordActivity, which the rest of the test runs
        // on.
        Activity password = AppTestSupport.next(screen, BankSetPasswordActivity.class);
        type(password, R.id.et_deal_pwd, "123456");
        // The confirmation differs from the first entry, so the commit below must toast
        // deal_pwd_sure_no_tip and stay on this screen.
        type(password, R.id.et_deal_pwd_sure, "654321");
        click(password, R.id.btn_dealPassword_commit);
        assertEquals(password.getString(R.string.deal_pwd_sure_no_tip), ShadowToast.getTextOfLatestToast());
        type(password, R.id.et_deal_pwd_sure, "123456");
        ((CheckBox) password.findViewById(R.id.cb)).setChecked(true);
        click(password, R.id.btn_dealPassword_commit);

        // Binding finishes asynchronously, so the flag is polled with waitFor instead of read
        // once.
        assertTrue(ZlTestSupport.waitFor(() -> UserManager.sharedInstance().isBindingCard()));
        assertEquals("王五", UserManager.sharedInstance().user.getClientName());
        // The last screen started must be the success result.
        AppTestSupport.next(password, SuccessResultActivity.class);
    }
}
