package com.lorravex.zl.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.account.ServerUrlSettingActivity;
import com.lorravex.zl.view.activity.user.BindingCardActivity;
import com.lorravex.zl.view.activity.user.UserIdentifyGuideActivity;
import com.solneria.router.core.RouteManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The card guard sends an account without a card to card binding; the ID guard acts on the review state. */
@RunWith(RobolectricTestRunner.class)
public class CardAndIdentityGuardsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ZlTestSupport.initSdk();
        RouteManager.getInstance().initialize("{\"routes\": ["
                + "{\"url\": \"/user/binding-card\", \"taskOptions\": {\"activity\": \"" + BindingCardActivity.class.getName() + "\"}},"
                + "{\"url\": \"/user/identify\", \"taskOptions\": {\"activity\": \"" + UserIdentifyGuideActivity.class.getName() + "\"}},"
                + "{\"url\": \"/card\", \"taskOptions\": {\"activity\": \"" + ServerUrlSettingActivity.class.getName() + "\"},"
                + " \"interceptors\": [{\"clazz\": \"com.melvezo.maojiuhui.intercepter.MaoJiuHuiBindingCardInterceptor\", \"params\": {}}]},"
                + "{\"url\": \"/id\", \"taskOptions\": {\"activity\": \"" + ServerUrlSettingActivity.class.getName() + "\"},"
                + " \"interceptors\": [{\"clazz\": \"" + AuthenticationInterceptor.class.getName() + "\", \"params\": {}}]}]}",
                null, new APPActivityTask());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountTestSupport.logout();
    }

    private void user(String accountStatus, String operateCode) {
        Map<String, String> user = new HashMap<>();
        user.put("userId", "u1");
        user.put("mobile", "13800000009");
        user.put("accountStatus", accountStatus);
        user.put("operateCode", operateCode);
        UserManager.sharedInstance().updateUserVO(user);
    }

    private String routeTo(String url) {
        RouteManager.getInstance().build(url).go(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theCardGuardSendsAnAccountWithoutCardToBindOne() {
        user("0", "2");
        assertEquals(BindingCardActivity.class.getName(), routeTo("/card"));
        user("1", "2");
        assertEquals(ServerUrlSettingActivity.class.getName(), routeTo("/card"));
    }

    @Test
    public void theIdGuardWaitsForAReviewAndOffersANewUploadAfterARefusal() {
        user("1", "1");
        assertNull(routeTo("/id"));
        assertEquals(activity.getString(R.string.auth_identify_pending_tip), ShadowToast.getTextOfLatestToast());

        user("1", "-1");
        assertNull(routeTo("/id"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserIdentifyGuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
