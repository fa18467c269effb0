package com.melvezo.maojiuhui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridelia.rxbus.EventThread;
import com.bridelia.rxbus.RxBus;
import com.bridelia.rxbus.Subscribe;
import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.model.data.WXVO;
import com.melvezo.maojiuhui.model.event.WXResultEvent;
import com.melvezo.maojiuhui.util.WXPayUtil;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With no WeChat on the device the pay request goes nowhere and nothing is paid; WeChat's
 * answer, when it comes, is handed on as a WXResultEvent with its code (here: cancelled, unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    WXResultEvent received;

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onResult(WXResultEvent event) {
        received = event;
    }

    @Test
    public void handsOnWeChatsPayAnswer() {
        WXVO order = new WXVO();
        order.setPrepayid("wx-prepay-1");
        WXPayUtil.sharedInstance().doPay(order);

        RxBus.shareInstance().register(this);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(resp);
        assertTrue(ZlTestSupport.waitFor(() -> received != null));
        assertEquals(PayResp.ErrCode.ERR_USER_CANCEL, received.errCode);
        assertTrue(activity.isFinishing());
        RxBus.shareInstance().unRegister(this);
    }
}
