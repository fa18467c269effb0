package com.lorravex.zl.view.activity.account;

import static com.lorravex.zl.AccountTestSupport.click;
import static com.lorravex.zl.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridelia.utils.ListUtil;
import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.view.keyboard.PassWordInput;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The payment password is set again by proving the real name with a new card and its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FindDealPwdByAddBankActivityTest {

    @After
    public void tearDown() {
        AccountTestSupport.logout();
    }

    /** 李四's screen with name, id card and a new card typed. */
    private static FindDealPwdByAddBankActivity withNewCard() {
        AccountTestSupport.loginAs("13800000002", "abc12345");
        FindDealPwdByAddBankActivity screen = Robolectric.buildActivity(FindDealPwdByAddBankActivity.class).setup().get();
        type(screen, R.id.et_name, "李四");
        type(screen, R.id.et_idCard, "110101199202021234");
        // the card is typed once the screen has loaded the banks it names the card from (its selector asks as it opens)
        assertTrue(ZlTestSupport.waitFor(() -> ListUtil.isNotEmpty(BankManager.getInstance().getmAllBankList())));
        screen.etBankAccount.requestFocus();
        type(screen, R.id.et_bankAccount, "6214830000000000074");
        return screen;
    }

    @Test
    public void setsThePaymentPasswordAgainWithANewCard() {
        FindDealPwdByAddBankActivity screen = withNewCard();
        screen.etName.requestFocus();
        assertTrue(ZlTestSupport.waitFor(() -> screen.bankSelector.getSelectorBank() != null));
        AccountTestSupport.smsCode(screen, "13800000002");
        click(screen, R.id.btn_add_bank_commit);

        ResetDealPasswordActivity reset = AppTestSupport.next(screen, ResetDealPasswordActivity.class);
        ((PassWordInput) reset.findViewById(R.id.input_new)).getEditText().setText("123456");
        ((PassWordInput) reset.findViewById(R.id.input_new_reset)).getEditText().setText("123456");
        click(reset, R.id.btn_reset_login_confirm);

        assertTrue(ZlTestSupport.waitFor(reset::isFinishing));
        assertEquals("重置支付密码成功", ShadowToast.getTextOfLatestToast());
        BankManager.getInstance().refreshBindBankList("0", null);
        assertTrue(ZlTestSupport.waitFor(() -> BankManager.getInstance().isBindCard("0308")));
    }

    /** A reserve phone other than the account's is kept when the field loses focus: the code goes to it and the reset carries it. */
    @Test
    public void aTypedReservePhoneIsKeptAfterLeavingTheField() {
        FindDealPwdByAddBankActivity screen = withNewCard();
        screen.etBankPhone.requestFocus();
        screen.etBankPhone.setText("13900000077");
        screen.etName.requestFocus();
        assertTrue(ZlTestSupport.waitFor(() -> screen.bankSelector.getSelectorBank() != null));
        AccountTestSupport.smsCode(screen, "13900000077");
        click(screen, R.id.btn_add_bank_commit);

        ResetDealPasswordActivity reset = AppTestSupport.next(screen, ResetDealPasswordActivity.class);
        assertEquals("13900000077", reset.getAddCardParams().get("phoneNo"));
    }
}
