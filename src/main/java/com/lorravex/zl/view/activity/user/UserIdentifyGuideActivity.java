/*
 * Drives the screen for uploading three ID photos, taken with the camera or picked from the
 * gallery. The next button asks the presenter to prepare popup data. showBottomPop, takePhoto,
 * choosePhoto, dismissPop and gotoResultPage are contract callbacks the presenter can invoke.
 * Photos come back in onActivityResult, where each path is added to the presenter's file list, and
 * the upload starts once that list holds MAX_IMAGE_COUNT entries. The isInterceptor extra hides
 * the back arrow, and on close it plays a slide transition and cancels route interception.
 */
package com.lorravex.zl.view.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.im.library.view.ImageSelectorActivity;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.lorravex.zl.components.popwindow.CommonPopWindow;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.presenter.contract.UserIdentfyGuideContract;
import com.lorravex.zl.presenter.user.UserIdentifyGuidePresenter;
import com.lorravex.zl.util.ImageFactory;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.result.SuccessResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：身份证照片上传界面
 */

public class UserIdentifyGuideActivity extends BaseActivity<UserIdentifyGuidePresenter> implements UserIdentfyGuideContract.View {

    @BindView(R.id.bar_indentfy_guide)
    DefaultTitleBar barIndentfyGuide;
    @BindView(R.id.tv_auth_identify)
    TextView tvAuthIdentify;
    @BindView(R.id.tv_identify_tip_content)
    TextView tvIdentifyTipContent;
    @BindView(R.id.tv_identify_tip_detail)
    TextView tvIdentifyTipDetail;
    /**
     * Stays null until showBottomPop runs; dismissPop checks for null before dismissing.
     */
    private CommonPopWindow popWindow;
    /**
     * Read from the "isInterceptor" intent extra, false when absent; it controls the back arrow,
     * close() and the flag carried into the result event.
     */
    private boolean interceptor;

    public final static String OUTPUT_LIST_KEY = "outputList";
    public final static int REQUEST_PICK_IMAGE = 0x42;
    /**
     * Request code given to the camera screen; onActivityResult ignores request codes and tells
     * sources apart by the "isTakePicture" extra.
     */
    public final static int REQUEST_TAKE_PHOTO = 0x43;
    /**
     * getFileKeys returns this array itself, not a copy.
     */
    protected String[] fileKeys = {"picFrontPath",
            "picReversePath",
            "picHandPath"
    };

    /**
     * Serves as both counts given to the image selector and as the threshold for accepting results
     * and starting the upload.
     */
    public final static int MAX_IMAGE_COUNT = 3;

    @Override
    protected int getLayout() {
        return R.layout.activity_identify_guide;
    }

    @Override
    protected void initInject() {
        presenter = new UserIdentifyGuidePresenter();

    }

    @Override
    public String[] getFileKeys() {
        return fileKeys;
    }

    @Override
    protected void initEventAndData() {
        interceptor = getIntent().getBooleanExtra("isInterceptor",false);
        // The back arrow is shown only when the screen was not opened as an interceptor.
        barIndentfyGuide.setLeftImage(!interceptor);
        barIndentfyGuide.setTitle("身份证件上传");
        barIndentfyGuide.setLeftClickListener(new GuideLeftClickListener(this));
        tvAuthIdentify.setText(getResources().getString(R.string.auth_identifyGuide_tip));
        tvIdentifyTipContent.setText(getResources().getString(R.string.auth_identifyGuide_content_tip));
        tvIdentifyTipDetail.setText(getResources().getString(R.string.auth_identifyGuide_detail_tip));
    }


    @OnClick(R.id.bt_protocol_next)
    public void submitBtnClick(View view) {
        presenter.initPopData(view);
    }

    @Override
    public void showBottomPop(List list, View view) {
        // Bottom-anchored popup listing the presenter's items in colour C2 at text size F4,
        // centred; the reference is kept for dismissPop.
        popWindow = new PickPhotoPopWindow(this, this, view, Gravity.BOTTOM, list, getResources().getColor(R.color.C2),
                getResources().getDimension(R.dimen.F4), Gravity.CENTER, true);
        popWindow.show();
    }

    @Override
    public void takePhoto() {
        // Requests camera and external-storage write permission together; the camera screen opens
        // only after both are granted and the device reports a camera, otherwise a toast is shown.
        PermissionManager.getInstance(this).requestPermission(
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new OnBasePermissionGrantedListener(this) {
                    @Override
                    public void onGranted() {
                        if (getPackageManager().hasSystemFeature(
                                PackageManager.FEATURE_CAMERA)) {
                            UserIdentifyTakePicturesActivity.startActivity(
                                    UserIdentifyGuideActivity.this,
                                    REQUEST_TAKE_PHOTO);
                        } else {
                            showToast(getResources().getString(R.string.auth_identifyGuide_takePhoto_tip));
                        }
                    }
                });
    }

    @Override
    public void choosePhoto() {
        PermissionManager.getInstance(this).requestPermission(
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new OnBasePermissionGrantedListener(this) {
                    @Override
                    public void onGranted() {
                        // These are static fields on ImageSelectorActivity, so the texts also stay
                        // set for any later use of the selector in this process.
                        ImageSelectorActivity.sDoneTextDefault = "请上传三张照片";
                        ImageSelectorActivity.sDoneTextAlt = getResources().getString(R.string.auth_identifyGuide_dialog_tip);
                        // MAX_IMAGE_COUNT is passed as both of the first two counts.
                        ImageSelectorActivity.startForResult(UserIdentifyGuideActivity.this, MAX_IMAGE_COUNT, MAX_IMAGE_COUNT, 1, true, true, false);

                    }
                });
    }

    @Override
    public void dismissPop() {
        if (popWindow!=null){
            popWindow.dismiss();
        }

    }

    public static void startUserIdentifyGuideActivity(Context context,boolean isInterceptor){
        startUserIdentifyGuideActivity(context,isInterceptor,-1);
    }

    public static void startUserIdentifyGuideActivity(Context context,boolean isInterceptor,int requestCode){
        RouteManager.getInstance().build("/user/identify").withParams("isInterceptor",isInterceptor).go(context);
    }
    /**
     * 退出当前页
     */
    @Override
    public void close() {
        finish();
        // Only interceptor launches get the slide transition and the interception cancel;
        // otherwise close() is a plain finish.
        if (interceptor) {
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
            RouteManager.getInstance().interceptCancel();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed and sent through close(), so hardware back gets the
            // same interceptor handling as the title bar arrow.
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, as is any list shorter than MAX_IMAGE_COUNT.
        // Camera paths are used as they are, while gallery paths are compressed first, and a null
        // compression result is skipped. For example, picking 3 images with one compression
        // returning null adds only 2 files.
        if (resultCode == RESULT_OK) {
            ArrayList<String> outputList = (ArrayList<String>) data.getSerializableExtra(OUTPUT_LIST_KEY);
            boolean isTakePicture = data.getBooleanExtra("isTakePicture", false);
            if (outputList != null && outputList.size() >= MAX_IMAGE_COUNT) {
                for (int i = 0; i < outputList.size(); i++) {
                    String image;
                    if (isTakePicture) {
                        image = outputList.get(i);
                    } else {
                        image = ImageFactory.compressImage(outputList.get(i), this);
                    }
                    if (image != null) {
                        presenter.addFileList(image);

                    }

                }
                // Tests the presenter's running total, not this batch, so files added by an
                // earlier result count toward the threshold.
                if (presenter.getFileListSize() >= MAX_IMAGE_COUNT) {
                    presenter.upLoadFiles();
                }

            }
        }
    }

    /**
     * 跳转到结果页
     */
    @Override
    public void gotoResultPage() {
        // The result event carries the interceptor flag forward. This screen finishes before the
        // success screen starts.
        ResultEvent resultEvent = new ResultEvent();
        resultEvent.setTitle("已成功提交");
        resultEvent.setMessage(getResources().getString(R.string.auth_identifyPic_result_tip));
        resultEvent.setInterceptor(interceptor);
        resultEvent.setFistSucBtnText("完成");
        finish();
        SuccessResultActivity.startActivity(this,resultEvent);
    }
}
