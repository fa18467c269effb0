/*
 * Drives the e-wine card result screen under Robolectric, with card EC0001, a wine name and a
 * giving count of 2 passed as intent extras, and then clicks each share row. The SMS row must
 * start an ACTION_SENDTO intent whose body carries the card number and a sentence built from the
 * count and the wine name. The WeChat row must instead show a toast.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.GiveWineResultVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The new e-wine card goes out by SMS with its number; WeChat, which the
 * device lacks, is refused with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class GiveWineResultActivityTest {
    /**
     * Built again in setUp before each test, so each click acts on a freshly created screen.
     */
    private GiveWineResultActivity activity;

    @Before
    public void setUp() {
        ZlTestSupport.initSdk();
        AppTestSupport.enableClicks();
        // Granted before the activity is built, so the screen's start-up runs with storage access
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GiveWineResultVO card = new GiveWineResultVO();
        card.seteWineCardNo("EC0001");
        // The screen reads the keys resultVO, wineName and giveNumber. giveNumber is passed as a
        // string, and it reappears with the name in the SMS body as 送你2瓶53度酱香型白酒.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiveWineResultActivity.class)
                .putExtra("resultVO", card).putExtra("wineName", "53度酱香型白酒").putExtra("giveNumber", "2");
        activity = Robolectric.buildActivity(GiveWineResultActivity.class, intent).setup().get();
    }

    @Test
    public void sharesTheCardBySms() {
        activity.findViewById(R.id.rl_give_wine_result_dx).performClick();
        // The test waits until an intent is queued before taking it. peek leaves the intent
        // queued, and getNext then removes it.
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("EC0001"));
        assertTrue(sms.getStringExtra("sms_body").contains("送你2瓶53度酱香型白酒"));
    }

    @Test
    public void refusesWeChatWhenItIsNotInstalled() {
        activity.findViewById(R.id.rl_give_wine_result_wx).performClick();
        // The emulated device has no WeChat client, so the click is expected to produce a toast
        // rather than a share.
        assertTrue(ZlTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
