/*
 * Drives identity verification for a logged-in user. The test taps submit and picks the gallery
 * row of the action sheet. It then answers the image picker with three small JPEG files it writes
 * into the cache. The screen uploads them, finishes and starts the success screen, and the user's
 * authentication state becomes 1. tearDown logs out to reset the shared UserManager.
 */
package com.lorravex.zl.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.im.library.view.ImageSelectorActivity;
import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.result.SuccessResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Three ID photos picked from the gallery are uploaded and sent for review. */
@RunWith(RobolectricTestRunner.class)
public class UserIdentifyGuideActivityTest {

    @After
    public void tearDown() {
        AccountTestSupport.logout();
    }

    @Test
    public void sendsThreePickedPhotosForReview() throws IOException {
        AccountTestSupport.loginAs("13800000002", "abc12345");
        // Storage reading is granted before the screen opens, so picking from the gallery is not
        // held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserIdentifyGuideActivity screen = Robolectric.buildActivity(UserIdentifyGuideActivity.class).setup().get();

        AccountTestSupport.click(screen, R.id.btn_identify_guide_submit);
        // The action sheet is taken as the latest popup window the application showed.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> rows = new ArrayList<>();
        sheet.getContentView().findViewsWithText(rows, "从已有照片中选择", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // The match is the text view inside the row, so the walk climbs parents until it reaches
        // the view that carries the click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Draining the looper lets the click's posted work run, so the picker has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<String> photos = new ArrayList<>();
        // Three real 40 by 30 JPEG files are written at quality 90, since the screen receives them
        // as file paths.
        for (int i = 0; i < 3; i++) {
            File f = new File(screen.getCacheDir(), "id" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(f.getPath());
        }
        // The picker's answer is delivered as the system would deliver it: RESULT_OK with the list
        // of paths under KEY_OUTPUT_LIST.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImageSelectorActivity.KEY_OUTPUT_LIST, photos));

        // The upload is asynchronous; the screen finishing marks that it is done.
        assertTrue(ZlTestSupport.waitFor(screen::isFinishing));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuccessResultActivity.class.getName(), result.getComponent().getClassName());
        // 审核中
        assertEquals(1, UserManager.sharedInstance().getAuthenticationState());
    }
}
