/*
 * Shows a share sheet anchored to the bottom of the screen with two targets, and reports the
 * user's choice to a registered OnClickMedia. A click stores the chosen SHARE_MEDIA in shareMedia
 * and then calls clickMedia. share later requests write-external-storage permission and, from
 * onGranted, passes the activity, shareMedia and the ShareVO to ShareHelper. This means share uses
 * the media from the last click, and before any click shareMedia is null. onDestroy unbinds the
 * views and then calls the listener's onDismiss.
 */
package com.melvezo.maojiuhui.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvezo.maojiuhui.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solneria.util.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.lorravex.zl.common.share.ShareHelper;
import com.melvezo.maojiuhui.share.ShareVO;

public class ShareDialog extends DialogFragment {

    private Unbinder unbinder;

    /**
     * Host callback: clickMedia is called on each target click, and onDismiss is called from
     * onDestroy.
     */
    public interface OnClickMedia {
        void clickMedia(SHARE_MEDIA share_media);
        void onDismiss();
    }

    private OnClickMedia clickMediaListener;

    public void setOnClickMedia(OnClickMedia clickMediaListener) {
        this.clickMediaListener = clickMediaListener;
    }

    public ShareDialog() {
        super();
    }

    public static ShareDialog newInstance() {
        ShareDialog fragment = new ShareDialog();
        return fragment;
    }

    /**
     * Media picked by the most recent click; share reads it when permission is granted.
     */
    SHARE_MEDIA shareMedia;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated with a null parent because the AlertDialog provides the container
        // through setView.
        View view = inflater.inflate(R.layout.dialog_share, null);

        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Gravity.BOTTOM anchors the dialog window to the bottom edge of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // The binding is made against the inflated dialog view, and the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart, when the dialog window exists, and stretches the dialog to full
        // width with its height fitting the content. The null background removes the window's
        // default backdrop, so only the layout's own drawing shows.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @OnClick(R.id.ll_wxhy)
    public void OnShareWXHY(View view) {
        // The choice is stored before the listener is notified, so a listener that calls share
        // straight away gets this media.
        shareMedia = SHARE_MEDIA.WEIXIN;
        if (clickMediaListener != null) {
            clickMediaListener.clickMedia(SHARE_MEDIA.WEIXIN);
        }
    }

    @OnClick(R.id.ll_pyq)
    public void OnSharePYQ(View view) {
        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        if (clickMediaListener != null) {
            clickMediaListener.clickMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    public void share(final ShareVO vo) {
        // ShareHelper is reached only through onGranted, after the storage permission is granted.
        PermissionManager.getInstance(getContext()).requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnBasePermissionGrantedListener(getContext()) {
            @Override
            public void onGranted() {
                ShareHelper.sharedInstance().share(getActivity(), shareMedia, vo);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDismiss comes from onDestroy, so it fires whenever the fragment is destroyed, not only
        // when the user closes the dialog.
        unbinder.unbind();
        if (clickMediaListener != null) {
            clickMediaListener.onDismiss();
        }
    }

}
