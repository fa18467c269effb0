package com.melvezo.maojiuhui.view.activity.deal;

import static com.melvezo.maojiuhui.TradeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.bridelia.httpclient.response.HttpStatus;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.model.service.IMService;
import com.melvezo.maojiuhui.view.activity.assets.order.OrderRecordActivity;
import com.melvezo.maojiuhui.view.activity.assets.order.TransferOrderRecordFragment;
import com.melvezo.maojiuhui.view.activity.product.DetailActivity;
import com.melvezo.maojiuhui.view.activity.product.TransferProductActivity;
import com.melvezo.maojiuhui.view.dialog.PayWayDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A held wine put up for a listed transfer (price, count, SMS code, password) freezes the
 * bottles; the listing shows in the transfer market; cancelling it from the listings
 * frees them again; another user buys from the listing through its detail; in a directed transfer, bottles
 * transferred to a chosen friend go to the friend, whose chat opens, and not to the market; the
 * friend's chat shows the transfer card, whose tap opens the listing, which the friend buys.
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

    /**
     * The transfer screen, once it has moved the focus to the price field: it does that from a
     * thread it starts, 500 ms after it opens. Left running past the end of a short test, that
     * focus lands in the main looper while Robolectric sets up the next test and lays this screen
     * out again there, before the next test has an ActivityThread (a NullPointerException in the
     * next test's set-up).
     */
    private TransferActivity open(Intent intent) {
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        assertTrue(ZlTestSupport.waitFor(() -> transfer.etTransferAmount.isFocused()));
        return transfer;
    }

    /** The user lists bottles of the holding through the transfer screen; the host it starts from. */
    private FragmentActivity list(MyWineVO holding, String bottles) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TransferActivity.startActivity(host, holding.getDataList().get(0));
        Intent intent = TradeTestSupport.started(host, TransferActivity.class);
        TransferActivity transfer = open(intent);
        assertTrue(transfer.wineItem != null && !transfer.directTransfer);
        submit(transfer, bottles);
        TradeTestSupport.started(transfer, SuccessResultActivity.class);
        return host;
    }

    /** Price 1500, the bottles and the SMS code typed, submitted with the payment password. */
    private void submit(TransferActivity transfer, String bottles) {
        ((EditText) transfer.findViewById(R.id.et_transfer_amount)).setText("1500");
        ((EditText) transfer.findViewById(R.id.et_number)).setText(bottles);
        TradeTestSupport.smsCode(transfer.getWindow().getDecorView());
        click(transfer.findViewById(R.id.btn_transfer_submit));
        TradeTestSupport.pay(transfer, "123456");
    }

    /** The market's first row, once the market shows it. */
    private RecyclerView market(TransferProductActivity market) {
        RecyclerView rows = market.findViewById(com.lorravex.zl.R.id.rclv_base);
        assertTrue(ZlTestSupport.waitFor(() -> rows.getChildCount() > 0));
        return rows;
    }

    @Test
    public void listsBottlesOnTheMarketAndCancelsTheListing() {
        AppTestSupport.login();
        MyWineVO before = holding();
        list(before, "2");
        assertEquals(before.getFrozenCount() + 2, holding().getFrozenCount());
        market(Robolectric.buildActivity(TransferProductActivity.class).setup().get());

        OrderRecordActivity records = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
        RecyclerView listings = TradeTestSupport.shownFragment(records, TransferOrderRecordFragment.class).getView().findViewById(com.lorravex.zl.R.id.rclv_base);
        assertTrue(ZlTestSupport.waitFor(() -> listings.getChildCount() > 0 && listings.getChildAt(0).findViewById(R.id.btn_wl) != null));
        click(listings.getChildAt(0).findViewById(R.id.btn_wl));
        click(ShadowDialog.getLatestDialog().findViewById(com.lorravex.zl.R.id.btn_dialog_first));
        assertTrue(ZlTestSupport.waitFor(() -> "挂牌已撤销".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(before.getFrozenCount(), holding().getFrozenCount());
    }

    /** The IM account of the user with the mobile, as the friend search finds it. */
    private String accid(String mobile) {
        String[] found = new String[1];
        RetrofitHelper.sharedInstance().createHttpService(IMService.class).searchFriends(mobile, "1", "20")
                .subscribe(status -> found[0] = status.getData().getUserList().get(0).getAccid(), e -> { });
        assertTrue(ZlTestSupport.waitFor(() -> found[0] != null));
        return found[0];
    }

    /** On the listing's detail, the buy button and the balance payment, up to the success screen. */
    private void buy(DetailActivity detail) {
        TextView price = detail.findViewById(R.id.tv_product_price);
        assertTrue(ZlTestSupport.waitFor(() -> price.getText().length() > 0));
        click(detail.findViewById(R.id.btn_product_buy));
        Intent buy = TradeTestSupport.started(detail, BuyWineActivity.class);
        BuyWineActivity activity = Robolectric.buildActivity(BuyWineActivity.class, buy).setup().get();
        assertTrue(ZlTestSupport.waitFor(() -> activity.getProductDetailVO() != null));
        click(activity.findViewById(R.id.btn_recharge_submit));
        click(TradeTestSupport.shownFragment(activity, PayWayDialog.class).getView().findViewById(R.id.ll_pay_balance));
        TradeTestSupport.pay(activity, "123456");
        TradeTestSupport.started(activity, SuccessResultActivity.class);
    }

    @Test
    public void transfersToAFriendAndNotToTheMarket() {
        AppTestSupport.login();
        String friend = accid("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class)
                .putExtra("itemVO", holding().getDataList().get(0)).putExtra("imTransfer", "1");
        TransferActivity transfer = open(intent);
        transfer.friendHelper.setFriend("李四", friend);
        submit(transfer, "1");
        assertEquals(friend, TradeTestSupport.started(transfer, P2PMessageActivity.class).getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        TransferProductActivity market = Robolectric.buildActivity(TransferProductActivity.class).setup().get();
        assertTrue(ZlTestSupport.waitFor(() -> AppTestSupport.texts(market.getWindow().getDecorView()).contains("暂无数据")));

        // the friend finds the transfer card in the chat with the seller; its tap opens the listing, bought whole
        AppTestSupport.loginAs("13800000002");
        try {
            String seller = accid("13800000001");
            P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                    new Intent().putExtra(P2PMessageActivity.EXTRA_ACCOUNT, seller)).setup().get();
            ListView rows = (ListView) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            assertTrue(ZlTestSupport.waitFor(() -> !rows.isLayoutRequested() && rows.getLastVisiblePosition() == rows.getAdapter().getCount() - 1));
            ViewGroup card = (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
            assertEquals("￥1,500.00/瓶", ((TextView) card.findViewById(R.id.tv_transfer_price)).getText().toString());
            assertEquals("1", ((TextView) card.findViewById(R.id.tv_transfer_count_num)).getText().toString());
            click(card.getChildAt(0));
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, TradeTestSupport.started(chat, DetailActivity.class)).setup().get();
            TextView stock = detail.findViewById(R.id.tv_product_repertory);
            assertTrue(ZlTestSupport.waitFor(() -> stock.getText().length() > 0));
            assertEquals("￥1,500.00 库存1瓶", ((TextView) detail.findViewById(R.id.tv_product_price)).getText() + " " + stock.getText());
            buy(detail);
            assertEquals(1, holding().getTotalCount());
        } finally {
            UserManager.sharedInstance().clearCache();
        }
    }

    @Test
    public void refusesMoreBottlesThanHeld() {
        AppTestSupport.login();
        MyWineVO held = holding();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TransferActivity.startActivity(host, held.getDataList().get(0));
        TransferActivity transfer = open(TradeTestSupport.started(host, TransferActivity.class));
        ((EditText) transfer.findViewById(R.id.et_transfer_amount)).setText("1500");
        ((EditText) transfer.findViewById(R.id.et_number)).setText(String.valueOf(held.getEnableCount() + 1));
        click(transfer.findViewById(R.id.btn_transfer_submit));
        assertEquals("超过可操作数量", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(transfer.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** Another user opens the listing from the market and buys a bottle of it. */
    @Test
    public void anotherUserBuysFromTheListing() {
        AppTestSupport.login();
        list(holding(), "1");
        TradeTestSupport.loginAs("13800000002");
        try {
            double before = TradeTestSupport.balance();
            TransferProductActivity market = Robolectric.buildActivity(TransferProductActivity.class).setup().get();
            click(market(market).getChildAt(0));
            buy(Robolectric.buildActivity(DetailActivity.class, TradeTestSupport.started(market, DetailActivity.class)).setup().get());
            // 1500 and the buyer's 0.5% fee
            assertEquals(before - 1507.5, TradeTestSupport.balance(), 0.001);
        } finally {
            UserManager.sharedInstance().clearCache();
        }
    }
}
