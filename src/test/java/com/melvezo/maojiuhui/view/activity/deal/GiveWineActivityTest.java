/*
 * holding fetches the user's JW2019A holding from the asset service and returns its first item, so
 * its enable count can be compared before and after. The test gives one bottle from that holding's
 * order, checks the card number on the result screen and checks that the enable count fell by one.
 * It then revokes the first card listed in MyEWineCardActivity's shown fragment, and waits for the
 * count to come back and the list to shrink by one.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import static com.melvezo.maojiuhui.TradeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.bridelia.httpclient.response.HttpStatus;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.model.data.assets.GiveWineResultVO;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.view.activity.assets.GiveWineResultActivity;
import com.melvezo.maojiuhui.view.activity.assets.MyEWineCardActivity;
import com.melvezo.maojiuhui.view.activity.assets.MyEWineCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bottles given as an e-wine card (count, SMS code, password) leave the holding and the card
 * goes to its share page; the card is listed among my cards in progress, and revoking it
 * gives the bottles back.
 */
@RunWith(RobolectricTestRunner.class)
public class GiveWineActivityTest {

    /**
     * Returns only once the response is in, and fails if no data arrives. An empty data list would
     * make get(0) throw.
     */
    private MyWineVO.MyWineItemVO holding() {
        MyWineVO[] got = new MyWineVO[1];
        RetrofitHelper.sharedInstance().createHttpService(AssetsService.class).getMyWine("", "JW2019A")
                .subscribe(new BaseSubscriber<HttpStatus<MyWineVO>>() {
                    @Override
                    public void onNext(HttpStatus<MyWineVO> status) {
                        // Only onNext records data, and onFinish does nothing.
                        got[0] = status.getData();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        assertTrue(ZlTestSupport.waitFor(() -> got[0] != null));
        // The first entry is taken as the holding used throughout the test.
        return got[0].getDataList().get(0);
    }

    @Test
    public void givesACardAndRevokesIt() {
        AppTestSupport.login();
        MyWineVO.MyWineItemVO before = holding();
        // The holding's order number ties the give screen to that holding.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiveWineActivity.class).putExtra("orderNo", before.getOrderNo());
        GiveWineActivity give = Robolectric.buildActivity(GiveWineActivity.class, intent).setup().get();
        // Waits for the order to load, shown by the title text, before the count is entered.
        assertTrue(ZlTestSupport.waitFor(() -> ((TextView) give.findViewById(R.id.tv_title)).getText().length() > 0));
        ((EditText) give.findViewById(R.id.et_number)).setText("1");
        TradeTestSupport.smsCode(give.getWindow().getDecorView());
        click(give.findViewById(R.id.btn_transfer_submit));
        TradeTestSupport.pay(give, "123456");
        // The card handed to the result screen arrives as the serialized resultVO extra.
        Intent result = TradeTestSupport.started(give, GiveWineResultActivity.class);
        GiveWineResultVO card = (GiveWineResultVO) result.getSerializableExtra("resultVO");
        assertTrue(card.geteWineCardNo().length() > 0);
        // One bottle is given, so, for example, 5 enabled bottles become 4.
        assertEquals(before.getEnableCount() - 1, holding().getEnableCount());

        MyEWineCardActivity cards = Robolectric.buildActivity(MyEWineCardActivity.class).setup().get();
        // The fragment shown first is the one expected to list cards in progress.
        MyEWineCardFragment giving = TradeTestSupport.shownFragment(cards, MyEWineCardFragment.class);
        RecyclerView rows = giving.getView().findViewById(com.lorravex.zl.R.id.rclv_base);
        assertTrue(ZlTestSupport.waitFor(() -> rows.getChildCount() > 0));
        // The item count is taken before revoking, so the shrink by one can be checked.
        int shown = rows.getAdapter().getItemCount();
        click(rows.getChildAt(0).findViewById(R.id.tv_revoke));
        // btn_dialog_first confirms the revoke.
        click(ShadowDialog.getLatestDialog().findViewById(com.lorravex.zl.R.id.btn_dialog_first));
        // holding() is called afresh in each check, so each check issues a new request until the
        // bottle is back.
        assertTrue(ZlTestSupport.waitFor(() -> holding().getEnableCount() == before.getEnableCount()));
        // the revoked card leaves the list
        assertTrue(ZlTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == shown - 1));
    }
}
