/*
 * Drives three account flows through the real screens and routes. In the first, a logged-out user
 * taps the assets tab, is sent to the login screen, logs in, and ends with matching app and IM
 * accounts. In the second, a user without a trading account hits the buy route's guard and has the
 * account opened. In the third, a user fills the real-name form, first without an ID number and
 * then with one. Each test uses its own mobile number. next() pops intents started on the
 * application, which is where starts made with the application context are queued.
 */
package com.melvezo.maojiuhui.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.view.activity.MainActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.solneria.router.core.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in, open the trading account and certify the real name, as the app's routes reach them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static Intent next() {
        // Each call consumes one intent from the application's queue of started activities, and
        // returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The assets tab's login guard opens the app's log-in screen; the login also logs in to IM. */
    @Test
    public void loginFromTheAssetsTabAlsoLogsInToIm() {
        ZlTestSupport.initSdk();
        UserManager.sharedInstance().logOut(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intent queued while MainActivity was set up, so the next call returns the one
        // the tab tap causes.
        next();
        main.findViewById(R.id.tab_assets).performClick();
        Intent login = next();
        assertEquals(CustomLoginActivity.class.getName(), login.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(CustomLoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.et_userName)).setText("13800000002");
        ((EditText) screen.findViewById(R.id.pwd_non_encryption)).setText("abc12345");
        screen.findViewById(R.id.btn_login).performClick();
        // The login completes asynchronously, and the login screen finishing marks that it has.
        assertTrue(ZlTestSupport.waitFor(screen::isFinishing));
        // Together with the next line, this requires the user's IM accid, CustomUserManager's
        // accid and NimUIKit's logged-in account to be the same value.
        assertEquals(UserManager.sharedInstance().user.getIMAccid(), CustomUserManager.sharedInstance().getAccid());
        assertEquals(CustomUserManager.sharedInstance().getAccid(), NimUIKit.getAccount());
        // After the login screen finishes, the next queued intent must reopen MainActivity.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Buying needs a trading account; the guard opens the account screen, which opens it. */
    @Test
    public void theBuyGuardOpensTheTradingAccount() {
        AppTestSupport.loginAs("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This user has no trading account, so the buy route is redirected. The intent recorded on
        // main is the account screen, as the next assertion checks, not the buy screen.
        RouteManager.getInstance().build("/deal/buy").go(main);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InitAccountActivity.class.getName(), open.getComponent().getClassName());
        InitAccountActivity screen = Robolectric.buildActivity(InitAccountActivity.class, open).setup().get();
        // Advances the main looper's clock by two seconds, so delayed work posted by the account
        // screen runs before the wait for it to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ZlTestSupport.waitFor(screen::isFinishing));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuccessResultActivity.class.getName(), result.getComponent().getClassName());
        // The cached user must now report an initialized trading account.
        assertTrue(UserManager.sharedInstance().isInitializeAccount());
    }

    /** The real-name screen refuses a missing ID number, then certifies the user. */
    @Test
    public void realNameCertifiesTheUser() {
        AppTestSupport.loginAs("13800000004");
        RealNameActivity.startActivity(RuntimeEnvironment.getApplication(), RealNameActivity.TYPE_VERIFY);
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class, next()).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("赵六");
        screen.findViewById(R.id.btn_real_name_commit).performClick();
        // With only the name filled in, the commit is refused with this toast.
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_idCard)).setText("110101199404041234");
        AppTestSupport.enableClicks();
        screen.findViewById(R.id.btn_real_name_commit).performClick();
        // The latest toast is passed as the assertion message, so a failed certification shows its
        // message in the test output.
        assertTrue(ShadowToast.getTextOfLatestToast(), ZlTestSupport.waitFor(screen::isFinishing));
        assertEquals("实名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.sharedInstance().isCertification());
        // Certifying the real name also leaves the trading account initialized.
        assertTrue(UserManager.sharedInstance().isInitializeAccount());
    }
}
