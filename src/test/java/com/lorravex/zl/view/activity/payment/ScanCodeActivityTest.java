package com.lorravex.zl.view.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.user.LoginActivity;
import com.lorravex.zl.view.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A decoded shop code is looked up at the backend and opens the shop's payment page; a code the
 * backend does not know opens the scan result page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    private ScanCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        ZlTestSupport.initSdk();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd_non_encryption)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> UserManager.sharedInstance().isLogin()));
        activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
    }

    private Intent decode(String text) {
        activity.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aKnownShopCodeOpensItsPaymentPage() {
        Intent next = decode("SHOP0001");
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SHOP0001", next.getStringExtra("qrCodeContent"));
        assertTrue(next.getStringExtra("info").contains("示例便利店"));

        // the page and its confirm dialog each hold their own views; a wrong password offers a retry
        Intent sign = new Intent(activity, SignUnionPayActivity.class)
                .putExtra("bankNo", "0102").putExtra("bankNumber", "6222020000000000011").putExtra("bankName", "工商银行");
        SignUnionPayActivity signing = Robolectric.buildActivity(SignUnionPayActivity.class, sign).setup().get();
        AccountTestSupport.smsCode(signing, "13800000001");
        AccountTestSupport.click(signing, R.id.btn_submit);
        assertTrue(ZlTestSupport.waitFor(signing::isFinishing));
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class, next).setup().get();
        assertNull(shop.findViewById(R.id.btn_pay_money));
        ((EditText) shop.findViewById(R.id.et_pay_amount)).setText("12.5");
        shop.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> shop.bankSelector != null && shop.bankSelector.getSelectorBank() != null));
        assertNull(shop.payConfirmDialog.getView().findViewById(R.id.et_pay_amount));
        shop.payConfirmDialog.getView().findViewById(R.id.btn_pay_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment password = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) password.getView().findViewById(R.id.pwd_non_encryption)).setText("000000");
        password.getView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog));
        assertEquals(shop.getString(R.string.buy_error_pwd_dialog_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
    }

    @Test
    public void anUnknownCodeOpensTheScanResultPage() {
        Intent next = decode("NOT-A-SHOP");
        assertNotNull(next);
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NOT-A-SHOP", next.getStringExtra("qrCodeContent"));
    }
}
