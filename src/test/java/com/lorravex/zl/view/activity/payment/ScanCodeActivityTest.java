package com.lorravex.zl.view.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    }

    @Test
    public void anUnknownCodeOpensTheScanResultPage() {
        Intent next = decode("NOT-A-SHOP");
        assertNotNull(next);
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NOT-A-SHOP", next.getStringExtra("qrCodeContent"));
    }
}
