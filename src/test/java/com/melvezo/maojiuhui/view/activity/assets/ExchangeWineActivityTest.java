/*
 * Enters an exchange code into ExchangeWineActivity and taps confirm. A full 16-character code is
 * sent and must start the success page once the asynchronous answer arrives; a 4-character code is
 * refused at once with a toast and starts nothing.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An exchange code adds its wine and leads to the success page; a short code is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeWineActivityTest {
    private ExchangeWineActivity activity;

    @Before
    public void setUp() {
        // Logs in first, since redeeming a code belongs to an account.
        AppTestSupport.login();
        AppTestSupport.enableClicks();
        activity = Robolectric.buildActivity(ExchangeWineActivity.class).setup().get();
    }

    @Test
    public void redeemsTheCode() {
        // A 16-character code, long enough to pass the screen's check and be sent.
        activity.inputExchangePwd.setInputContent("EXCH000000000001");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The answer arrives asynchronously, so the test polls for a started activity before
        // reading it.
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusesAShortCode() {
        // A 4-character code is rejected before any request, so the toast can be read right after
        // the click.
        activity.inputExchangePwd.setInputContent("EXCH");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的兑换密码", ShadowToast.getTextOfLatestToast());
        // Peeking without removing confirms that nothing was started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
