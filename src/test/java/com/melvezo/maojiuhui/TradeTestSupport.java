package com.melvezo.maojiuhui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.OnGetAssetListener;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.user.LoginActivity;
import com.lorravex.zl.view.keyboard.PopEnterPassword;

import org.robolectric.Robolectric;

/**
 * The trading screens' tests: clicks that wait for the app, the dialogs a screen shows, the
 * payment password, the next screen and the balance as the server keeps it.
 */
public final class TradeTestSupport {
    private TradeTestSupport() {
    }

    public static void click(View view) {
        AppTestSupport.enableClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment (a dialog, a tab) of the given type that the screen shows, once it shows. */
    public static <T extends Fragment> T shownFragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        if (!ZlTestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                boolean shown = f.getView() != null || f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null;
                if (found[0] == null && type.isInstance(f) && shown) found[0] = f;
            }
            return found[0] != null;
        })) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return type.cast(found[0]);
    }

    /** Types the payment password into the screen's password dialog and confirms it. */
    public static void pay(FragmentActivity activity, String password) {
        PopEnterPassword dialog = shownFragment(activity, PopEnterPassword.class);
        ((android.widget.EditText) dialog.getView().findViewById(com.lorravex.zl.R.id.pwd_non_encryption)).setText(password);
        click(dialog.getView().findViewById(com.lorravex.zl.R.id.btn_confirm));
    }

    /** Logs the given seed user in through the log-in screen, in place of whoever is logged in. */
    public static void loginAs(String mobile) {
        UserManager.sharedInstance().clearCache();
        AppTestSupport.enableClicks();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.lorravex.zl.R.id.et_userName)).setText(mobile);
        ((android.widget.EditText) login.findViewById(com.lorravex.zl.R.id.pwd_non_encryption)).setText("abc12345");
        click(login.findViewById(com.lorravex.zl.R.id.btn_login));
        if (!ZlTestSupport.waitFor(() -> UserManager.sharedInstance().isLogin())) {
            throw new AssertionError("login failed");
        }
    }

    /** Asks for an SMS code in the SendSMSView under root and types the new code the server sent. */
    public static void smsCode(View root) {
        String mobile = UserManager.sharedInstance().user.getMobile();
        String old = ZlTestSupport.backend().smsCode(mobile);
        click(root.findViewById(com.lorravex.zl.R.id.btn_verify_sms_send));
        if (!ZlTestSupport.waitFor(() -> ZlTestSupport.backend().smsCode(mobile) != null
                && !ZlTestSupport.backend().smsCode(mobile).equals(old))) {
            throw new AssertionError("no SMS code");
        }
        ((android.widget.EditText) root.findViewById(com.lorravex.zl.R.id.et_bank_verify_sms_code))
                .setText(ZlTestSupport.backend().smsCode(mobile));
    }

    /** The next screen the activity started, once it is of the given type. */
    public static Intent started(Activity activity, Class<? extends Activity> type) {
        if (!ZlTestSupport.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        })) {
            throw new AssertionError("not started: " + type.getSimpleName() + " but " + shadowOf(activity).peekNextStartedActivity());
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The balance the server holds now, fetched the way the app does. */
    public static double balance() {
        boolean[] done = new boolean[1];
        AssetsManager.getInstance().refresh(new OnGetAssetListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        if (!ZlTestSupport.waitFor(() -> done[0])) {
            throw new AssertionError("assets not loaded");
        }
        return AssetsManager.getInstance().getAccountBalance();
    }
}
