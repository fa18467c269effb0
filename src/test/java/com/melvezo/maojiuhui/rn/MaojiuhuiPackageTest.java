/*
 * Runs the React Native modules added through MaojiuhuiPackage from the application's RN host,
 * calling them the way JS does via RNBridge. Each call returns a Result whose done, value and
 * error fields tell how the promise settled. QR generation answers at once with a Base64 image.
 * Location settles later, so the main looper is pumped until done. Photo selection opens the
 * selector, then settles when the bridge context receives the activity result: a picked file
 * resolves with its name, extension and size, and a cancel resolves with an empty array. Preview
 * passes the path on to the preview screen.
 */
package com.melvezo.maojiuhui.rn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.common.account.MyApplication;
import com.common.account.rn.RNBridge;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.im.library.IMPhotoModule;
import com.im.library.model.LocalMedia;
import com.im.library.view.ImagePreviewActivity2;
import com.im.library.view.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** RN6, RN9, RN10: the modules MaojiuhuiPackage adds to the app's host, as JS calls them. */
@RunWith(RobolectricTestRunner.class)
public class MaojiuhuiPackageTest {
    /**
     * Taken from the running application's RN host, so the same package list the app registers is
     * exercised.
     */
    static List<ReactPackage> packages() {
        return MyApplication.getInstance().rnHost.getPackages();
    }

    /** The hidden result key is "" (StringDecoder keeps the code's texts hidden). */
    static Bitmap image(Object answer) {
        // decodeByteArray returns null for bytes that aren't an image, so getWidth on the result
        // would then throw.
        byte[] bytes = Base64.decode(((ReadableMap) answer).getString(""), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void qrCodeIsABase64Image() throws Exception {
        // A null activity is given because QR generation needs no screen.
        RNBridge bridge = new RNBridge(null, packages());
        RNBridge.Result result = bridge.call(bridge.module(QrCodeModule.class), "generateQRCode",
                "[{\"\": \"https://maojiuhui.example/invite?code=42\"}, {}]");
        // The generated bitmap must decode at 135 pixels wide.
        assertEquals(135, image(result.value).getWidth());
    }

    @Test
    public void locationIsAskedOfAMapWhoseAnswerReachesJS() throws Exception {
        RNBridge bridge = new RNBridge(Robolectric.setupActivity(Activity.class), packages());
        RNBridge.Result result = bridge.call("RNUserLocation", "getUserLocation", "[{}]");
        // Polls for up to 50 rounds of 100 ms plus a main-looper idle, about five seconds,
        // stopping once the promise has settled.
        for (int i = 0; i < 50 && !result.done; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // the real AMap SDK: this app holds no location permission here
        assertEquals("12", result.error.getString("code"));
    }

    @Test
    public void photoPickOpensTheSelectorAndResolvesWithThePicked() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Storage permissions are granted first, so selectPhoto opens the selector directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RNBridge bridge = new RNBridge(activity, packages());
        RNBridge.Result result = bridge.call(bridge.module(IMPhotoModule.class), "selectPhoto", "[{\"maxSelectNum\": 3}]");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), next.getComponent().getClassName());

        File picked = new File(activity.getCacheDir(), "wine.jpg");
        // Three bytes are written so fileSize comes out as "3"; the name and ".jpg" type follow
        // from the file name.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia(picked.getAbsolutePath());
        media.setMime("image/jpeg");
        ArrayList<LocalMedia> output = new ArrayList<>(Collections.singletonList(media));
        // Simulates the selector returning: the result goes through the bridge context with the
        // selector's pick request code and its output-list extra.
        bridge.context.onActivityResult(activity, ImageSelectorActivity.REQUEST_CODE_PICK, Activity.RESULT_OK,
                new Intent().putExtra(ImageSelectorActivity.KEY_OUTPUT_LIST, output));
        ReadableMap photo = ((ReadableArray) result.value).getMap(0);
        assertEquals("wine.jpg", photo.getString("fileName"));
        assertEquals(".jpg", photo.getString("type"));
        assertEquals("3", photo.getString("fileSize"));

        bridge.call(bridge.module(IMPhotoModule.class), "preViewImage", "[{\"path\": \"" + picked + "\"}]");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity2.class.getName(), next.getComponent().getClassName());
        // The preview screen receives the same path string the JS call passed.
        assertEquals(picked.toString(), next.getStringExtra("path"));
    }

    @Test
    public void photoPickLeftWithoutChoosingResolvesWithNothing() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RNBridge bridge = new RNBridge(activity, packages());
        RNBridge.Result result = bridge.call(bridge.module(IMPhotoModule.class), "selectPhoto", "[{\"maxSelectNum\": 3}]");
        // A cancelled pick with a null intent still settles the promise, resolving with an empty
        // array.
        bridge.context.onActivityResult(activity, ImageSelectorActivity.REQUEST_CODE_PICK, Activity.RESULT_CANCELED, null);
        assertEquals("resolved []", result.toString());
    }
}
