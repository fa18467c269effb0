/*
 * Extends the clearable input so the right drawable slot also serves as a scan button. Whenever
 * the clear icon is not wanted, a scan icon takes the slot, and a tap on it asks for the camera
 * permission and then reports onClickButton to the IScanBackListener. While the clear icon is
 * shown, a tap clears the text and reports onClickCancelButton. Both taps are handled only when
 * OCR is supported and scan_ocr_show is on.
 */
package com.lorravex.zl.view.tabrow;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorravex.zl.R;
import com.lorravex.zl.common.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.lorravex.zl.interfac.IScanBackListener;
import com.lorravex.zl.util.PlatformConfigValue;

/**
 * 类名 ClearScanEditText.java
 * 带有扫描功能的输入框
 */

public class ClearScanEditText extends ClearWithSpaceEditText {


    public ClearScanEditText(Context context) {
        super(context);
    }

    public ClearScanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearScanEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // If the superclass constructor called setClearIconVisible, the scanIcon it set is reset
        // to null by this class's field initializers, which run after super returns; this call
        // loads it again.
        setClearIconVisible(false);
    }

    protected boolean scanIconShown = true;
    protected Drawable scanIcon = null;
    protected IScanBackListener scanBackListener = null;

    public void setScanClick(IScanBackListener scanBackListener) {
        this.scanBackListener = scanBackListener;
    }

    @Override
    protected void setClearIconVisible(boolean visible) {
        // The scan icon takes the slot whenever visible is false; clearIconHidden is not consulted
        // here.
        scanIconShown = !visible;
        if (scanIconShown) {
            // Loaded only while null and then reused; without OCR support, or with scan_ocr_show
            // off, the C1 color resource fills the slot instead of the scan image.
            if (scanIcon == null) {
                scanIcon = this.getCompoundDrawables()[2];
                if (PlatformConfigValue.isSupportOCR() && scanOcrShow) {
                    scanIcon = getResources().getDrawable(R.mipmap.ic_sys);
                } else {
                    scanIcon = getResources().getDrawable(R.color.C1);
                }
                scanIcon.setBounds(0, 0, scanIcon.getIntrinsicWidth(), scanIcon.getIntrinsicHeight());
            }
        }
        Drawable right = visible ? clearDrawable : scanIcon;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                if (PlatformConfigValue.isSupportOCR() && scanOcrShow) {
                    // Same hit zone as in ClearEditText: the right drawable plus its drawable
                    // padding.
                    boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                    if (touchable && !scanIconShown) {
                        this.setText("");
                        if (scanBackListener != null) {
                            scanBackListener.onClickCancelButton();
                        }
                    } else if (touchable && scanIconShown) {
                        // The scan callback runs only after the camera permission is granted.
                        PermissionManager.getInstance(getContext()).requestPermission(new String[]{Manifest.permission.CAMERA}, new OnBasePermissionGrantedListener(getContext()) {
                            @Override
                            public void onGranted() {
                                if (scanBackListener != null) {
                                    scanBackListener.onClickButton();
                                }
                            }
                        });
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
