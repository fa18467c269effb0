package com.lorravex.zl.view.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.components.scaner.CameraManager;
import com.lorravex.zl.manager.BankManager;
import com.bridelia.utils.ListUtil;
import com.solneria.util.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * A decoded shop code is looked up at the backend and opens the shop's payment page; a code
 * the backend does not know opens the scan result page. The shop is paid from that page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    private ActivityController<ScanCodeActivity> screen;
    private ScanCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.loginAs("13800000001", "abc12345");
        // the cards of the user another test left in memory would pass the wait for this user's cards
        BankManager.getInstance().setmBindBankList(null);
        screen = Robolectric.buildActivity(ScanCodeActivity.class).setup();
        activity = screen.get();
    }

    private Intent decode(String text) {
        activity.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return decoded();
    }

    private Intent decoded() {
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

    /**
     * Through the camera: once the preview surface exists, a preview frame showing the shop's QR
     * code in the scan box is decoded on the decode thread and opens the shop's payment page.
     */
    @Test
    public void aPreviewFrameOfAShopCodeOpensItsPaymentPage() throws Exception {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.capturePreview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field opened = CameraManager.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(CameraManager.get());
        Point size = CameraManager.get().getCameraResolution();
        // the landscape frame's luminance plane; the code sits in the middle of the portrait picture
        int w = size.x, h = size.y, side = Math.min(CameraManager.cropWidth, CameraManager.cropHeight);
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        BitMatrix code = new QRCodeWriter().encode("SHOP0001", BarcodeFormat.QR_CODE, side, side);
        for (int py = 0; py < side; py++) {
            for (int px = 0; px < side; px++) {
                if (code.get(px, py)) frame[(w - side) / 2 + py + (h - 1 - (h - side) / 2 - px) * w] = 0;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Intent next = decoded();
        screen.pause();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SHOP0001", next.getStringExtra("qrCodeContent"));
    }

    /**
     * The shop's page the decoded code opened takes an amount; the user's card, not yet signed
     * for scan-pay, is picked in the confirm dialog and signed with the SMS code; back on the page
     * the password pays and the success page shows.
     */
    @Test
    public void aDecodedShopIsPaidAndTheSuccessPageShows() {
        ActivityController<ShopInfoActivity> page = Robolectric.buildActivity(ShopInfoActivity.class, decode("SHOP0001")).setup();
        ShopInfoActivity shop = page.get();
        ((EditText) shop.findViewById(R.id.et_pay_amount)).setText("12.5");
        AccountTestSupport.click(shop, R.id.btn_confirm);
        assertTrue(ZlTestSupport.waitFor(() -> !ListUtil.isEmpty(BankManager.getInstance().getmBindBankList())));
        shop.bankSelector.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment accounts = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("SweepPaymentDialog");
        ListView rows = accounts.getView().findViewById(R.id.lv_bank_list);
        rows.performItemClick(null, 0, 0);
        SignUnionPayActivity signing = Robolectric.buildActivity(SignUnionPayActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        AccountTestSupport.smsCode(signing, "13800000001");
        AccountTestSupport.click(signing, R.id.btn_submit);
        assertTrue(ZlTestSupport.waitFor(signing::isFinishing));
        while (shadowOf(signing).getNextStartedActivity() != null) {
            // the signing's result page
        }

        page.pause().resume();
        assertTrue(ZlTestSupport.waitFor(() -> shop.bankSelector.getSelectorBank() != null));
        // the card, signed now, picked in the sheet closes the sheet
        shop.bankSelector.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("SweepPaymentDialog")).getView().<ListView>findViewById(R.id.lv_bank_list).performItemClick(null, 0, 0);
        assertTrue(ZlTestSupport.waitFor(() -> shop.getSupportFragmentManager().findFragmentByTag("SweepPaymentDialog") == null));
        shop.payConfirmDialog.getView().findViewById(R.id.btn_pay_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment password = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) password.getView().findViewById(R.id.pwd_non_encryption)).setText("123456");
        password.getView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(ZlTestSupport.waitFor(shop::isFinishing));
        Intent result = shadowOf(shop).getNextStartedActivity();
        while (PermissionActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(shop).getNextStartedActivity(); // past the location permission the payment's risk data asks for
        }
        assertEquals(PaymentResultActivity.class.getName(), result.getComponent().getClassName());
        PaymentResultActivity success = Robolectric.buildActivity(PaymentResultActivity.class, result).setup().get();
        assertEquals("支付成功", ((TextView) success.findViewById(R.id.tv_result_title)).getText().toString());
        assertEquals("￥12.5", ((TextView) success.findViewById(R.id.tv_success_money)).getText().toString());
    }

    /**
     * Opened again with clear-top, the scan screen is a new one, and the old one is destroyed only
     * after it: the new screen still handles what it scans.
     */
    @Test
    public void aScanScreenOpenedAgainHandlesItsScansAfterTheOldOneIsDestroyed() {
        screen.pause();
        ActivityController<ScanCodeActivity> again = Robolectric.buildActivity(ScanCodeActivity.class).setup();
        screen.stop().destroy();
        screen = again;
        activity = again.get();
        Intent next = decode("SHOP0001");
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnknownCodeOpensTheScanResultPage() {
        Intent next = decode("NOT-A-SHOP");
        assertNotNull(next);
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NOT-A-SHOP", next.getStringExtra("qrCodeContent"));
    }
}
