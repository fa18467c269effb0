/*
 * Camera ID-card scanning screen built on the exocr IDCardManager and EngineManager singletons.
 * startActivity requests the camera permission and, in onGranted, starts this activity for result
 * with ActivityRequestCode.sixteenthRequest, passing which side to scan as the isFont extra.
 * onCreate initialises the recognition engine, configures IDCardManager and starts recognition
 * with this activity as callback, and onDestroy releases the engine. Success returns RESULT_OK
 * with the EXIDCardResult under EXTRA_RECO_RESULT, while cancel, failure and camera denial finish
 * without a result.
 */
package com.lorravex.zl.view.activity.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lorravex.zl.R;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.common.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;

import exocr.engine.EngineManager;
import exocr.exocrengine.EXIDCardResult;
import exocr.idcard.IDCardManager;
import exocr.idcard.ViewUtil;

public class ScanIDCardActivity extends Activity implements IDCardManager.IDCallBack {
    public static final String EXTRA_RECO_RESULT = "exocr.idcard.recoResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
            systemBarTintManager.setNavigationBarTintEnabled(true);
            systemBarTintManager.setNavigationBarTintResource(ViewUtil.getResourseIdByName(Res.getInstance().getPackageName(), "color", "navi_white"));
        }
        // The engine initialised here is paired with finishEngine in onDestroy; every callback
        // path below ends in finish, which leads to onDestroy.
        EngineManager.getInstance().initEngine(this);
        IDCardManager.getInstance().setView(null);
        IDCardManager.getInstance().setShowLogo(false);
        IDCardManager.getInstance().setShowPhoto(true);
        IDCardManager.getInstance().setPhotoRecUseOriginalImg(false);
        IDCardManager.getInstance().setPackageName("com.lorravex.zl");
        // Uses the app's own ic_xianx mipmap as the scan line image.
        IDCardManager.getInstance().setScanLine(getResources(), R.mipmap.ic_xianx);
        IDCardManager.getInstance().setScanFrameColor(Color.parseColor("#ffffff"));
        IDCardManager.getInstance().setTipRightColor(Color.parseColor("#ffffff"));
        IDCardManager.getInstance().setAutoFlash(true);
        // The side flag defaults to true when the extra is absent, for example when the activity
        // is started without going through startActivity.
        IDCardManager.getInstance().recognizeWithSide(this, this, getIntent().getBooleanExtra("isFont", true));
    }

    @Override
    public void onRecSuccess(int status, EXIDCardResult exidCardResult) {
        Intent result = new Intent();
        // A null result still returns RESULT_OK but with no EXTRA_RECO_RESULT, so callers must
        // handle a missing extra.
        if (exidCardResult != null) {
            result.putExtra(EXTRA_RECO_RESULT, exidCardResult);
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onRecCanceled(int status) {
        // Finishing without setResult gives the caller RESULT_CANCELED and no data.
        finish();
    }

    @Override
    public void onRecFailed(int status, Bitmap bitmap) {
        // Failure and camera denial share the scan_error_tip toast and both finish without a
        // result.
        Toast.makeText(this, getString(R.string.scan_error_tip), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onCameraDenied() {
        Toast.makeText(this, getString(R.string.scan_error_tip), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EngineManager.getInstance().finishEngine();
    }

    public static void startActivity(final Activity activity, final boolean isFont) {
        PermissionManager.getInstance(activity).requestPermission(
                new String[]{Manifest.permission.CAMERA},
                new OnBasePermissionGrantedListener(activity) {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(activity, ScanIDCardActivity.class);
                        // The flag travels as an Intent extra and is read back in onCreate to
                        // choose the card side passed to recognizeWithSide.
                        intent.putExtra("isFont", isFont);
                        activity.startActivityForResult(intent, ActivityRequestCode.sixteenthRequest);
                    }
                });
    }
}
