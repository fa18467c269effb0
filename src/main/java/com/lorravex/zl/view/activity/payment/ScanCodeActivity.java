/*
 * Runs a camera QR scanner over a SurfaceView and hands the decoded text either to a
 * caller-supplied ScanCallback or to the presenter's shop lookup. startActivity stores the
 * callback in a static field before routing to the screen. initEventAndData styles the title bar,
 * starts the looping scan-line animation, initialises CameraManager and the inactivity timer, and
 * hides the hint texts when a callback is set. Each onResume opens the camera once the preview
 * surface exists and creates a CaptureActivityHandler; onPause stops that handler and closes the
 * camera, so the two stay paired. handleDecode forwards each result to the static listener, which
 * is this activity while it is alive.
 */
package com.lorravex.zl.view.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.solneria.router.core.RouteManager;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.components.scaner.CameraManager;
import com.lorravex.zl.components.scaner.CaptureActivityHandler;
import com.lorravex.zl.components.scaner.decoding.InactivityTimer;
import com.lorravex.zl.interfac.OnScanerListener;
import com.lorravex.zl.presenter.contract.ScanCodeContract;
import com.lorravex.zl.presenter.payment.ScanCodePresent;
import com.lorravex.zl.util.SystemUIUtils;
import com.lorravex.zl.view.DefaultTitleBar;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class ScanCodeActivity extends BaseActivity<ScanCodeContract.Presenter> implements OnScanerListener, ScanCodeContract.View {

    public static final String scanErrorCode = "-2";
    public static final String scanCancelCode = "-3";

    @BindView(R.id.ab_scan_code)
    DefaultTitleBar abScanCode;
    @BindView(R.id.capture_preview)
    SurfaceView capturePreview;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_top_text1)
    TextView tvTopText1;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.tv_top_text2)
    TextView tvTopText2;
    @BindView(R.id.capture_scan_line)
    ImageView captureScanLine;
    @BindView(R.id.capture_crop_layout)
    RelativeLayout captureCropLayout;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.capture_containter)
    RelativeLayout captureContainter;
    @BindView(R.id.img_light)
    ImageView imgLight;

    /**
     * Torch state, starting false and flipped after each torch call in onLightClick; it picks both
     * the next call and the icon.
     */
    private boolean lightOn;
    /**
     * Crop size in camera-resolution pixels, mirrored into CameraManager's static fields by the
     * two setters.
     */
    private int cropWidth = 0;
    private int cropHeight = 0;
    /**
     * True once the preview surface exists; surfaceCreated sets it and surfaceDestroyed clears it.
     * It decides whether onResume can open the camera at once or must wait for the surface.
     */
    boolean previewReady;
    /**
     * Null before the camera opens and after onPause; getHandler hands this out.
     */
    private CaptureActivityHandler captureHandler;
    private InactivityTimer inactivityTimer;


    /**
     * Static so decode results can reach it. It is set to this activity in initEventAndData and
     * cleared in onDestroy while it is still this activity.
     */
    private static OnScanerListener scanerListener;


    @Override
    protected int getLayout() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initInject() {
        presenter = new ScanCodePresent();
    }

    @Override
    protected void initEventAndData() {
        setScanerListener(this);

        abScanCode.setBackgroundColor(Color.TRANSPARENT);
        abScanCode.setDividerColor(Color.TRANSPARENT);
        abScanCode.setTitleColor(getResources().getColor(R.color.C1));
        abScanCode.setTitle(getString(R.string.scan_title));
        abScanCode.setLeftImageResource(R.mipmap.ic_return);
        SystemUIUtils.setStatusBarColor(this, Color.parseColor("#000000"));
        //动画设置
        initScanerAnimation();

        // CameraManager.init must run here before initCamera and onPause call CameraManager.get().
        CameraManager.init(this);
        previewReady = false;
        inactivityTimer = new InactivityTimer(this);


        // When a callback will receive the text, the hint texts and bottom bar are hidden;
        // INVISIBLE keeps their space, so the crop area does not shift.
        if (callback != null) {
            tvTopText1.setVisibility(View.INVISIBLE);
            imgTop.setVisibility(View.INVISIBLE);
            tvTopText2.setVisibility(View.INVISIBLE);
            llBottom.setVisibility(View.INVISIBLE);
        } else {
            tvTopText1.setVisibility(View.VISIBLE);
            imgTop.setVisibility(View.VISIBLE);
            tvTopText2.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化扫描线动画
     */
    private void initScanerAnimation() {
        // X stays fixed at 1px absolute, while Y moves from the parent's top (0) to its bottom
        // (one parent height) over 2000 ms at constant speed, then jumps back and repeats without
        // end.
        TranslateAnimation mAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 1f, Animation.ABSOLUTE, 1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(2000);
        captureScanLine.startAnimation(mAnimation);
    }

    public static void setScanerListener(OnScanerListener scanerListener) {
        ScanCodeActivity.scanerListener = scanerListener;
    }

    @Override
    protected void onResume() {
        super.onResume();

        inactivityTimer.onActivity();

        SurfaceHolder surfaceHolder = capturePreview.getHolder();
        // If the surface survived the pause, the camera opens at once; otherwise the callback
        // below opens it when the surface is created.
        if (previewReady) {
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Prevents a second surfaceCreated from opening the camera again while it is
                    // already marked ready.
                    if (!previewReady) {
                        previewReady = true;
                        initCamera(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Forces the next onResume to wait for a fresh surface instead of opening the
                    // camera on a destroyed one.
                    previewReady = false;
                }
            });

            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * Initializes the camera and starts the handler to begin previewing.
     */
    final void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            AtomicInteger screenWidth = new AtomicInteger(), screenHeight = new AtomicInteger();
            Point point = CameraManager.get().getCameraResolution();
            // The axes are swapped: the resolution's y is taken as the width and its x as the
            // height.
            screenWidth.set(point.y);
            screenHeight.set(point.x);
            // Scales the on-screen crop box into camera pixels. A 540px crop in a 1080px-wide
            // container, with resolution point (1280, 720), gives w = 540 * 720 / 1080 = 360.
            // Multiplying before dividing keeps integer precision. A container width of 0 makes
            // the division throw ArithmeticException, which the RuntimeException catch handles.
            int w = captureCropLayout.getWidth() * screenWidth.get() / captureContainter.getWidth();
            int h = captureCropLayout.getHeight() * screenHeight.get() / captureContainter.getHeight();
            setCropWidth(w);
            setCropHeight(h);
        } catch (IOException ioe) {
            // On either failure the method returns before the handler is created, so getHandler
            // keeps returning null.
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The handler is created at most once per resume, because onPause nulls it.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        // The copy into CameraManager's static field lets code reading CameraManager see the same
        // crop value.
        CameraManager.cropWidth = this.cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        CameraManager.cropHeight = this.cropHeight;
    }

    /**
     * 处理扫描结果
     */
    public void handleDecode(Result result) {

        // Both outcomes reset the inactivity timer; a null result goes to onFail, which only logs
        // it.
        inactivityTimer.onActivity();
        if (result == null) {
            scanerListener.onFail("From to Camera", "扫描失败");
        } else {
            if (scanerListener != null)
                scanerListener.onSuccess("From to Camera", result);
        }
    }


    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The handler is stopped and waited for before closeDriver releases the camera it works
        // with.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        // Cleared so the static field stops holding this activity after it is gone; a scan screen
        // opened since then has set itself and keeps it.
        if (scanerListener == this) {
            scanerListener = null;
        }
        super.onDestroy();
    }


    @Override
    public void onSuccess(String successInfo, Result result) {
        // With a callback, the text goes to the caller and the scanner closes; without one, the
        // presenter looks the text up and the screen stays open.
        if (callback != null) {
            callback.onScanned(result.getText());
            finish();
        } else {
            presenter.getShopInfo(result.getText());
        }


    }


    @Override
    public void onFail(String errorType, String errorInfo) {
        // Failures are recorded only as an "errorType:errorInfo" warning in the log collector.
        LogCollectorManager.sharedInstance().recordWarn(errorType + ":" + errorInfo);
    }


    @OnClick(R.id.img_sweep)
    public void onSweepClick(View view) {
        // This screen finishes before the other payment screen starts, so the two are not stacked.
        finish();
        SweepPaymentActivity.startActivity(this);
    }

    @OnClick(R.id.img_light)
    public void onLightClick(View view) {
        if (lightOn) {
            CameraManager.get().offLight();
            imgLight.setImageResource(R.mipmap.ic_qdzl);
        } else {
            CameraManager.get().openLight();
            imgLight.setImageResource(R.mipmap.ic_qdgb);
        }
        lightOn = !lightOn;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for sixthRequest closes the scanner; any other result leaves it open.
        if (ActivityRequestCode.sixthRequest == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }


    /**
     * Each startActivity call overwrites this, and the one-argument overload sets it to null, so a
     * plain launch clears a callback left by an earlier launch.
     */
    private static ScanCallback callback;


    public static void startActivity(Context context) {
        startActivity(context, null);
    }

    public static void startActivity(final Context context, final ScanCallback scanCallback) {
        callback = scanCallback;
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing scan screen in the task
        // instead of stacking another one on top.
        RouteManager.getInstance()
                .build("/payment/scan")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .go(context);
    }

}
