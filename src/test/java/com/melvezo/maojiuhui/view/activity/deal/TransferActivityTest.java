package com.melvezo.maojiuhui.view.activity.deal;

import static com.melvezo.maojiuhui.TradeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.bridelia.httpclient.response.HttpStatus;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.view.activity.assets.order.TransferOrderRecordFragment;
import com.melvezo.maojiuhui.view.activity.product.TransferProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * M13 a held wine put up for a listed transfer (price, count, SMS code, password) freezes the
 * bottles; M4 the listing shows in the transfer market; M14 cancelling it from the listings
 * frees them again.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    /** The user's holding of the wine, as the assets screen gets it. */
    private MyWineVO holding() {
        MyWineVO[] got = new MyWineVO[1];
        RetrofitHelper.sharedInstance().createHttpService(AssetsService.class).getMyWine("", "JW2019A")
                .subscribe(new BaseSubscriber<HttpStatus<MyWineVO>>() {
                    @Override
                    public void onNext(HttpStatus<MyWineVO> status) {
                        got[0] = status.getData();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        assertTrue(ZlTestSupport.waitFor(() -> got[0] != null));
        return got[0];
    }

    @Test
    public void listsBottlesOnTheMarketAndCancelsTheListing() {
        AppTestSupport.login();
        MyWineVO before = holding();
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TransferActivity.startActivity(host, before.getDataList().get(0));
        Intent intent = TradeTestSupport.started(host, TransferActivity.class);
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        assertTrue(transfer.wineItem != null && !transfer.directTransfer);
        ((EditText) transfer.findViewById(R.id.et_transfer_amount)).setText("1500");
        ((EditText) transfer.findViewById(R.id.et_number)).setText("2");
        TradeTestSupport.smsCode(transfer.getWindow().getDecorView());
        click(transfer.findViewById(R.id.btn_transfer_submit));
        TradeTestSupport.pay(transfer, "123456");
        TradeTestSupport.started(transfer, SuccessResultActivity.class);
        assertEquals(before.getFrozenCount() + 2, holding().getFrozenCount());

        TransferProductActivity market = Robolectric.buildActivity(TransferProductActivity.class,
                new Intent(app, TransferProductActivity.class).putExtra("type", "1")).setup().get();
        RecyclerView rows = market.findViewById(com.lorravex.zl.R.id.rclv_base);
        assertTrue(ZlTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TransferOrderRecordFragment.getInstance()).commitNow();
        RecyclerView listings = host.findViewById(com.lorravex.zl.R.id.rclv_base);
        assertTrue(ZlTestSupport.waitFor(() -> listings.getChildCount() > 0 && listings.getChildAt(0).findViewById(R.id.btn_wl) != null));
        click(listings.getChildAt(0).findViewById(R.id.btn_wl));
        click(ShadowDialog.getLatestDialog().findViewById(com.lorravex.zl.R.id.btn_dialog_first));
        assertTrue(ZlTestSupport.waitFor(() -> "挂牌已撤销".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(before.getFrozenCount(), holding().getFrozenCount());
    }
}
