/*
 * Runs a three-step camera capture for identity verification: ID card front, ID card back, then
 * the user holding the card, and returns the chosen photo paths to the caller. Each step switches
 * between a live preview mode, where the shutter shows, and a review mode, where the last shot is
 * displayed with use and retake controls; updateViewElement moves all views between the two.
 * onPictureTaken saves the frame and enters review, and useBtnClick keeps the last photo, advances
 * step and then either reopens the camera or finishes with RESULT_OK. onResume restarts the flow
 * at step 0 and opens the camera after a short delay, while onPause and onStop release it.
 */
package com.lorravex.zl.view.activity.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.view.activity.user.CameraFrameView;
import com.lorravex.zl.components.camera.CameraSurfacePreview;
import com.lorravex.zl.util.ImageFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UserIdentifyTakePicturesActivity extends SimpleActivity implements Camera.PictureCallback {
    private static final String TAG = "UserIdentifyTake";
    /**
     * Created in initEventAndData and added to the preview container in code, so it is not bound
     * by id.
     */
    CameraSurfacePreview   cameraPreview;
    @BindView(R.id.ly_camera_preview)
    FrameLayout            lyCameraPreview;
    @BindView(R.id.im_take_pic_image_preView)
    ImageView              imTakePicImagePreView;
    @BindView(R.id.tv_take_pic_use)
    TextView               tvTakePicUse;
    @BindView(R.id.btn_take_shutter)
    Button                 btnTakeShutter;
    @BindView(R.id.tv_take_pic_to_cancel)
    TextView               tvTakePicToCancel;
    @BindView(R.id.tool_bar_take_pic)
    View                   toolBarTakePic;
    @BindView(R.id.tv_take_pic_tip_View)
    TextView               tvTakePicTipView;
    @BindView(R.id.im_exchange_camera)
    ImageView              imExchangeCamera;

    /**
     * True while the live preview is shown and false while a captured photo is under review;
     * cancelButtonClick uses it to choose between leaving and retaking.
     */
    private boolean previewMode     = false;
    /**
     * Tip for each step, indexed by step: ID card front, ID card back, holding the ID card.
     */
    private String[] tipTexts       = {"身份证正面", "身份证反面", "手持身份证"};
    private boolean hasFrontCamera  = false;
    /**
     * Current capture step, 0 to 2 while capturing; reaching 3 in useBtnClick ends the activity.
     */
    private int step;
    private CameraFrameView   cameraFrameView;
    DisplayMetrics         displayMetrics;
    Handler                handler    = new CameraHandler(this);

    /**
     * Holds the path of every photo taken, retakes included; only the last entry is copied into
     * selectedPaths when a photo is accepted.
     */
    protected ArrayList<String> picturePaths  = new ArrayList<String>();
    protected ArrayList<String> selectedPaths = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_picture;
    }

    @Override
    protected void initEventAndData() {
        cameraPreview = new CameraSurfacePreview(this);
        lyCameraPreview.addView(cameraPreview);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        hasFrontCamera = cameraPreview.hasFrontCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraFrameView != null) {
            lyCameraPreview.removeView(cameraFrameView);
        }
        // The frame overlay is rebuilt on each resume, and the old one is removed first so
        // overlays do not stack in the container.
        cameraFrameView = new CameraFrameView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cameraFrameView.setLayoutParams(params);
        lyCameraPreview.addView(cameraFrameView);
        // Already accepted photos are dropped, so returning to the activity restarts the flow at
        // the ID card front.
        step = 0;
        selectedPaths.clear();
        updateViewElement(true); 

        // The camera opens on a one-shot timer thread 300 ms later. A failure is reported through
        // handler instead of being handled on that thread, and the timer is cancelled either way
        // so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    cameraPreview.initCamera(displayMetrics.widthPixels, displayMetrics.heightPixels);
                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                } finally {
                    timer.cancel();
                }
            }
        }, 300);
    }

    /**
     * Shows the identify-photo error tip and closes the activity without setting a result.
     */
    final void handleCameraException() {
        showToast(getResources().getString(R.string.auth_identifyPic_error_tip));
        finish();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateViewElement(boolean previewMode) {
        this.previewMode = previewMode;
        if (previewMode) {
            btnTakeShutter.setVisibility(View.VISIBLE);
            tvTakePicUse.setVisibility(View.INVISIBLE);
            lyCameraPreview.setVisibility(View.VISIBLE);
            imTakePicImagePreView.setVisibility(View.INVISIBLE);
            // The switch-camera icon is made visible here only when a front camera exists;
            // otherwise its visibility stays as it was.
            if (hasFrontCamera) {
                imExchangeCamera.setVisibility(View.VISIBLE);
            }
            if (step == 2) {
                // third step: photo of the user holding the ID card
                updateElementForStepThird();
            } else {
                tvTakePicToCancel.setRotation(0);
                tvTakePicUse.setRotation(0);
                tvTakePicTipView.setRotation(0);
                cameraFrameView.rotated = false;
            }
            tvTakePicTipView.setVisibility(View.VISIBLE);
            // step is 0, 1 or 2 on every call with previewMode true, so this index stays within
            // the three tips.
            tvTakePicTipView.setText(tipTexts[step].toString());
            tvTakePicToCancel.setText("取消");
        } else {
            lyCameraPreview.setVisibility(View.INVISIBLE);
            tvTakePicTipView.setVisibility(View.INVISIBLE);
            tvTakePicUse.setVisibility(View.VISIBLE);
            tvTakePicToCancel.setText("重拍");
            btnTakeShutter.setVisibility(View.INVISIBLE);
            imTakePicImagePreView.setVisibility(View.VISIBLE);
            imExchangeCamera.setVisibility(View.INVISIBLE);
            // A photo taken with the front camera is shown rotated by 180 degrees.
            if (cameraPreview.frontCamera) {
                imTakePicImagePreView.setRotation(180);
            } else {
                imTakePicImagePreView.setRotation(0);
            }
        }
    }

    @OnClick({R.id.btn_take_shutter})
    public void shutterButtonClick(View v) {
        // Hiding the shutter keeps a second capture from starting before onPictureTaken switches
        // to the review controls.
        btnTakeShutter.setVisibility(View.INVISIBLE);
        cameraPreview.takePicture(this);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        updateViewElement(false);
        // Preview is stopped so the review screen shows a still frame; cancelButtonClick or
        // useBtnClick restart it.
        cameraPreview.stopPreview();

        // The captured data goes with a new output file to ImageFactory, whose bitmap is shown for
        // review, and the file's path is recorded for useBtnClick.
        File pictureFile = ImageFactory.getOutputMediaFile(this);
        Bitmap bitmap = ImageFactory.getBitmap(data, pictureFile);
        picturePaths.add(pictureFile.getAbsolutePath());
        imTakePicImagePreView.setImageBitmap(bitmap);
    }

    @OnClick(R.id.tv_take_pic_to_cancel)
    public void cancelButtonClick(View v) {
        // In preview mode the button reads cancel and leaves without a result; in review mode it
        // reads retake, restarts the preview and keeps the step unchanged.
        if (previewMode) {
            finish();
        } else {
            cameraPreview.startPreview();
            updateViewElement(true);
        }
    }

    @OnClick(R.id.im_exchange_camera)
    public void exchengeCamera(View v) {
        cameraPreview.exchangeCamera();
    }

    @OnClick(R.id.tv_take_pic_use)
    public void useBtnClick(View v) {
        // Example: accepting the third photo moves step from 2 to 3, which exceeds tipTexts.length
        // - 1 = 2, so the activity returns the three selected paths.
        step++;
        int photoCount = picturePaths.size();
        // Guards against an empty list, in which case selectedPaths gains nothing for this step.
        if (photoCount > 0) {
            selectedPaths.add(picturePaths.get(photoCount - 1));
        }

        if (step > (tipTexts.length - 1)) {
            toolBarTakePic.setVisibility(View.INVISIBLE);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("outputList", selectedPaths);
            intent.putExtra("isTakePicture",true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            try {
                // Step 2 switches to the front camera for the photo of the user holding the card;
                // the other steps restart the existing preview.
                if (step == 2) {
                    cameraPreview.openFrontCamera();
                } else {
                    cameraPreview.startPreview();
                }
            } catch (Exception e) {
                handleCameraException();
            }
            updateViewElement(true);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        cameraPreview.destoryCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraPreview.destoryCamera();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateElementForStepThird() {
        // For the handheld step the labels turn -90 degrees and the frame overlay is flagged as
        // rotated; steps 0 and 1 undo this in updateViewElement.
        tvTakePicToCancel.setRotation(-90);
        tvTakePicUse.setRotation(-90);
        tvTakePicTipView.setRotation(-90);
        cameraFrameView.rotated = true;
    }

    public void dismissView() {
        finish();
    }

    /**
     * The caller gets the result in onActivityResult under requestCode, with the paths under
     * outputList and isTakePicture set to true.
     */
    public static void startActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, UserIdentifyTakePicturesActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
