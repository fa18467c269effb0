package com.lorravex.zl.view.activity.payment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;

import com.lorravex.zl.ZlTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

/** Z24: once the preview surface exists the camera opens over the laid-out crop box and decoding starts. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodePreviewTest {

    @Test
    public void thePreviewSurfaceStartsTheDecoder() {
        ZlTestSupport.initSdk();
        ActivityController<ScanCodeActivity> controller = Robolectric.buildActivity(ScanCodeActivity.class).setup();
        ScanCodeActivity activity = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.capturePreview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull(activity.getHandler());
        controller.pause();
    }
}
