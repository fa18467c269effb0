/*
 * Binds the take-pictures activity's preview container, image preview, tip text and toolbar to its
 * fields. It also connects four controls (use, shutter, cancel and switch camera) to the
 * activity's click methods through ButterKnife's debouncing listener. The one-argument constructor
 * searches the window's decor view, and unbind clears every field and listener and may be called
 * only once. cameraPreview is not set here, because the activity creates it in code.
 */
package com.lorravex.zl.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class UserIdentifyTakePicturesActivity_ViewBinding implements Unbinder {
    private UserIdentifyTakePicturesActivity target;

    /**
     * Keeps one reference per clickable view so unbind can remove each listener after the
     * activity's fields are set to null.
     */
    private View viewTakeShutter;
    private View viewTakePicToCancel;
    private View viewTakePicUse;
    private View viewExchangeCamera;

    @UiThread
    public UserIdentifyTakePicturesActivity_ViewBinding(UserIdentifyTakePicturesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserIdentifyTakePicturesActivity_ViewBinding(final UserIdentifyTakePicturesActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing, so the layout must contain all of
        // these views.
        target.lyCameraPreview = Utils.findRequiredViewAsType(source, R.id.ly_camera_preview, "field 'lyCameraPreview'", FrameLayout.class);
        target.imTakePicImagePreView = Utils.findRequiredViewAsType(source, R.id.im_take_pic_image_preView, "field 'imTakePicImagePreView'", ImageView.class);
        // For a view that is both a field and a click target, one lookup serves both, and castView
        // checks the view's type before the field is stored.
        view = Utils.findRequiredView(source, R.id.tv_take_pic_use, "field 'tvTakePicUse' and method 'useBtnClick'");
        target.tvTakePicUse = Utils.castView(view, R.id.tv_take_pic_use, "field 'tvTakePicUse'", TextView.class);
        viewTakePicUse = view;
        // The debouncing listener drops clicks that arrive in quick succession. This limits double
        // taps on useBtnClick, where each click advances step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.useBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take_shutter, "field 'btnTakeShutter' and method 'shutterButtonClick'");
        target.btnTakeShutter = Utils.castView(view, R.id.btn_take_shutter, "field 'btnTakeShutter'", Button.class);
        viewTakeShutter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shutterButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_take_pic_to_cancel, "field 'tvTakePicToCancel' and method 'cancelButtonClick'");
        target.tvTakePicToCancel = Utils.castView(view, R.id.tv_take_pic_to_cancel, "field 'tvTakePicToCancel'", TextView.class);
        viewTakePicToCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelButtonClick(v);
            }
        });
        // toolBarTakePic is stored as a plain View, so no type check is made.
        target.toolBarTakePic = Utils.findRequiredView(source, R.id.tool_bar_take_pic, "field 'toolBarTakePic'");
        target.tvTakePicTipView = Utils.findRequiredViewAsType(source, R.id.tv_take_pic_tip_View, "field 'tvTakePicTipView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.im_exchange_camera, "field 'imExchangeCamera' and method 'exchengeCamera'");
        target.imExchangeCamera = Utils.castView(view, R.id.im_exchange_camera, "field 'imExchangeCamera'", ImageView.class);
        viewExchangeCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exchengeCamera(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserIdentifyTakePicturesActivity target = this.target;
        // Calling unbind twice fails here instead of touching the views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyCameraPreview = null;
        target.imTakePicImagePreView = null;
        target.tvTakePicUse = null;
        target.btnTakeShutter = null;
        target.tvTakePicToCancel = null;
        target.toolBarTakePic = null;
        target.tvTakePicTipView = null;
        target.imExchangeCamera = null;

        // Listeners are removed so the anonymous listener classes no longer hold the activity.
        viewTakePicUse.setOnClickListener(null);
        viewTakePicUse = null;
        viewTakeShutter.setOnClickListener(null);
        viewTakeShutter = null;
        viewTakePicToCancel.setOnClickListener(null);
        viewTakePicToCancel = null;
        viewExchangeCamera.setOnClickListener(null);
        viewExchangeCamera = null;
    }
}
