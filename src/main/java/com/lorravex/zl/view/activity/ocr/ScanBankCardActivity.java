/*
 * Camera bank-card scanning screen driven by the exocr BankManager singleton. startActivity
 * requests the camera permission and, once it is granted, starts this activity for result with
 * ActivityRequestCode.fifteenthRequest. onCreate configures BankManager and starts recognition
 * with this activity as the DataCallBack, and each callback ends the activity. A successful scan
 * returns RESULT_SCAN_SUCCESS with the card info in the extras, while cancel, failure and camera
 * denial finish without setting a result.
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

import exocr.bankcard.BankManager;
import exocr.bankcard.DataCallBack;
import exocr.bankcard.EXBankCardInfo;
import exocr.idcard.ViewUtil;

public class ScanBankCardActivity extends Activity implements DataCallBack {
    /**
     * Extra keys of the result Intent; callers read the card info back under these names.
     */
    public static final String EXTRA_EDITED = "exocr.bankcard.edited";
    public static final String EXTRA_RECO_RESULT = "exocr.bankcard.recoResult";
    public static final String EXTRA_FINAL_RESULT = "exocr.bankcard.finalResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the status and navigation bars are made translucent and the navigation
        // bar is tinted with the navi_white color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
            systemBarTintManager.setNavigationBarTintEnabled(true);
            systemBarTintManager.setNavigationBarTintResource(ViewUtil.getResourseIdByName(Res.getInstance().getPackageName(), "color", "navi_white"));
        }
        // All scanner settings are applied before recognize at the end of onCreate.
        BankManager.getInstance().setView(null);
        BankManager.getInstance().showLogo(false);
        BankManager.getInstance().setShowPhoto(true);
        BankManager.getInstance().setPhotoRecUseOriginalImg(false);
        BankManager.getInstance().setPackageName("com.lorravex.zl");
        BankManager.getInstance().setRecoSupportOrientation(BankManager.supportOrientations.onlyLandscapeLeft);
        BankManager.getInstance().setScanFrameColor(Color.parseColor("#ffffff"));
        BankManager.getInstance().setLaserColor(Color.parseColor("#ffffff"));
        BankManager.getInstance().setScanTipColor(Color.parseColor("#ffffff"));
        BankManager.getInstance().setAutoFlash(true);
        // Passes this activity both as the context and as the DataCallBack that receives the
        // onRec* results.
        BankManager.getInstance().recognize(this, this);
    }

    @Override
    public void onRecSuccess(int status, EXBankCardInfo exBankCardInfo) {
        Intent result = new Intent();
        // A null card info still reports success, but the Intent then carries only EXTRA_EDITED.
        if (exBankCardInfo != null) {
            result.putExtra(EXTRA_RECO_RESULT, exBankCardInfo);
            // The same object is stored under both the recognized and the final result keys.
            result.putExtra(EXTRA_FINAL_RESULT, exBankCardInfo);
        }
        result.putExtra(EXTRA_EDITED, false);
        setResult(RESULT_SCAN_SUCCESS, result);
        finish();
    }

    @Override
    public void onRecCanceled(int status) {
        // No setResult here, so the caller receives Android's default RESULT_CANCELED with no
        // data.
        finish();
    }

    @Override
    public void onRecFailed(int status, Bitmap bitmap) {
        // Failure and camera denial show the same scan_error_tip toast, then finish with no result
        // set.
        Toast.makeText(this, getString(R.string.scan_error_tip), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onCameraDenied() {
        Toast.makeText(this, getString(R.string.scan_error_tip), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Custom result code 150 rather than RESULT_OK, so onActivityResult must compare against this
     * constant to detect a scan.
     */
    public static final int RESULT_SCAN_SUCCESS = 150;

    /**
     * The activity is started only from onGranted, and the caller's onActivityResult receives
     * fifteenthRequest as its request code.
     */
    public static void startActivity(final Activity activity) {
        PermissionManager.getInstance(activity).requestPermission(
                new String[]{Manifest.permission.CAMERA},
                new OnBasePermissionGrantedListener(activity) {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(activity, ScanBankCardActivity.class);
                        activity.startActivityForResult(intent, ActivityRequestCode.fifteenthRequest);
                    }
                });
    }
}
