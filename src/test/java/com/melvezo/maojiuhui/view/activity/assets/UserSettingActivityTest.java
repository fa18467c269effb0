/*
 * Reaches the settings screen through the router as a logged-in user and checks the masked phone
 * number and the 已认证 label. It then picks a picture for the avatar and logs out. The picture path
 * is fed back as a picker result. The test waits for the upload to finish and for the chat
 * profile's avatar to name the file and match the account's avatar URL. Logging out must clear the
 * account login, the stored accid and the NimUIKit account, and then return to MainActivity.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.view.activity.MainActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageActivity;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.solneria.router.core.RouteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The settings screen shows the account, uploads a picked picture as the avatar and logs out. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    /**
     * Built in setUp, already showing the account's details before the test body runs.
     */
    private UserSettingActivity setting;

    @Before
    public void setUp() {
        AppTestSupport.loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes out the activity MainActivity starts on its own, so it isn't mistaken for the
        // routed settings screen.
        shadowOf(main).getNextStartedActivity();
        RouteManager.getInstance().build("/assets/setting").go(main);
        setting = AppTestSupport.next(main, UserSettingActivity.class);
        // 13800000001 is shown with its middle four digits masked, as 138****0001.
        assertTrue(ZlTestSupport.waitFor(() -> AppTestSupport.texts(setting).contains("138****0001")));
        assertTrue(AppTestSupport.texts(setting).contains("已认证"));
    }

    @Test
    public void aPickedPictureBecomesTheAvatarThenLogoutEndsBothSessions() throws Exception {
        // Granted before the avatar row is clicked, so the picking flow runs with storage access
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setting.findViewById(R.id.ll_user_icon).performClick();
        // The avatar row opens a popup rather than a dialog, and the application shadow hands back
        // the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppTestSupport.clickText(popup.getContentView(), "从已有照片中选择");
        // More than one activity may have been started for a result from this screen. Only the
        // image picker's request can deliver the picked file, so earlier ones are skipped.
        Intent pick;
        do { // the settings screen itself was routed to for a result
            pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        } while (!PickImageActivity.class.getName().equals(pick.getComponent().getClassName()));
        File picture = File.createTempFile("avatar", ".jpg");
        // A few bytes are enough to give an existing file whose temp name the avatar URL must end
        // with.
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // receiveResult needs the very intent the picker was started with. The file_path extra
        // carries the picked file.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file_path", picture.getPath()));
        String accid = CustomUserManager.sharedInstance().getAccid();
        NimUserInfo me = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(accid);
        // uploadFuture going back to null marks the upload as done. The avatar must also end with
        // the temp file's name, which has the form avatar…jpg.
        assertTrue(ZlTestSupport.waitFor(() -> setting.uploadFuture == null && me.getAvatar() != null
                && me.getAvatar().endsWith(picture.getName())));
        // The chat profile and the account profile must agree on the new URL.
        assertEquals(me.getAvatar(), UserManager.sharedInstance().user.getAvatarUrl());

        AppTestSupport.enableClicks();
        setting.findViewById(R.id.tv_login_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppTestSupport.clickText(dialog.getWindow().getDecorView(), "确定");
        // Each assertion checks a separate session: the account login, the stored chat accid and
        // the NimUIKit login.
        assertFalse(UserManager.sharedInstance().isLogin());
        assertNull(CustomUserManager.sharedInstance().getAccid());
        assertNull(NimUIKit.getAccount());
        // After logging out, the screen's next started activity must be MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
