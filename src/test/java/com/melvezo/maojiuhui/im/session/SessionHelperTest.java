/*
 * Checks the chat's "+" panel that SessionHelper configures, end to end. It signs in, opens a P2P
 * chat with imB, and expects the panel's buttons in order: "拍摄" then "分配购酒权". The camera path is
 * then driven through PickImageActivity by feeding a bitmap back as the camera result. That
 * activity's result is passed on to the chat. The photo must reach the stub server as an image
 * message whose attachment points to a real file.
 */
package com.melvezo.maojiuhui.im.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.melvezo.maojiuhui.R;
import android.widget.Button;

import com.melvezo.maojiuhui.AppTestSupport;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.media.picker.PickImageActivity;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import stubs.nim.NimServer;

/** The chat's "+" panel that SessionHelper sets up: a photo taken with the camera is sent to the friend. */
@RunWith(RobolectricTestRunner.class)
public class SessionHelperTest {

    @Test
    public void takePhotoActionSendsThePicture() {
        AppTestSupport.loginAs("13800000001");
        Application app = RuntimeEnvironment.getApplication();

        // startP2PSession only starts the chat activity; the intent is then taken from the
        // application's shadow and built here.
        SessionHelper.startP2PSession(app, "imB");
        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The panel is the root layout's child at index 3, with the buttons as its direct
        // children.
        ViewGroup panel = (ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3);
        assertEquals("拍摄", ((Button) panel.getChildAt(0)).getText().toString());
        assertEquals("分配购酒权", ((Button) panel.getChildAt(1)).getText().toString());
        panel.getChildAt(0).performClick();

        Intent pickIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        PickImageActivity pick = Robolectric.buildActivity(PickImageActivity.class, pickIntent).setup().get();
        // The picker starts the camera itself; its intent must carry ACTION_IMAGE_CAPTURE.
        Intent camera = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 4×4 bitmap in the "data" extra stands in for the camera's thumbnail result.
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // Forwarding the picker's result to the chat triggers the send.
        shadowOf(chat).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        List<IMMessage> theirs = NimServer.get().messages("imB", NimUIKit.getAccount());
        IMMessage photo = theirs.get(theirs.size() - 1);
        assertEquals(MsgTypeEnum.image, photo.getMsgType());
        // The attachment path must name an existing file, so the bitmap was written to disk before
        // the message was sent.
        assertTrue(new File(((ImageAttachment) photo.getAttachment()).getPath()).isFile());
    }
}
