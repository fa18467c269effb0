/*
 * Shows a fixed-size dialog with a rotating icon, an icon label and a message, for use during
 * uploads. All three constructors inflate the same layout through init, which sizes the window,
 * sets how it may be cancelled and starts the rotation at once, before the dialog is shown.
 * dismiss() stops the rotation before closing.
 */
package com.app.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;

public class UploadProgressDialog extends Dialog {
    private ImageView iconView;
    private TextView iconText;
    private TextView messageView;

    public UploadProgressDialog(Context context) {
        super(context);
        // Without a cancel flag the dialog can be cancelled with the back key.
        init(context, true);
    }

    public UploadProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context, true);
    }

    public UploadProgressDialog(Context context, int theme, boolean isCancelable) {
        super(context, theme);
        init(context, isCancelable);
    }

    private void init(Context context, boolean isCancelable) {
        View contentView = View.inflate(context, R.layout.uploadprogressdialog, null);
        this.iconText = (TextView) contentView.findViewById(R.id.tv_icon);
        this.messageView = (TextView) contentView.findViewById(R.id.msg);
        this.iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
        // The content is 180 by 170 dp, converted to pixels for the screen density of the given
        // context.
        setContentView(contentView, new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 180.0f), DensityUtil.dp2px(context, 170.0f)));
        // Touching outside never closes the dialog, whatever cancel flag is given.
        setCanceledOnTouchOutside(false);
        setCancelable(isCancelable);
        // The animation starts when the dialog is built, not when it is shown.
        startRotateAnimation(context);
    }

    private void startRotateAnimation(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_record);
        // A linear interpolator keeps the rotation at an even speed rather than easing in and out.
        animation.setInterpolator(new LinearInterpolator());
        this.iconView.startAnimation(animation);
    }

    /**
     * Null or empty strings leave the current text in place, so one of the two can be changed
     * alone.
     */
    public void setMessage(Context context, String icon, String title) {
        if (StringUtils.isNotEmpty(icon)) {
            this.iconText.setText(icon);
        }
        if (StringUtils.isNotEmpty(title)) {
            this.messageView.setText(title);
        }
    }

    @Override
    public void dismiss() {
        // Clears the icon's animation before the dialog closes.
        this.iconView.clearAnimation();
        super.dismiss();
    }
}
