/*
 * Provides a generic alert dialog configured through a fluent Builder. The setters only record the
 * title, message, gravity, button texts, click listeners and cancel flags. creatDialog then
 * inflates the alert layout, binds its views into the builder, applies the recorded values and
 * returns a styled CustomDialog, which the builder also keeps for dismiss. Button clicks arrive at
 * the builder's handlers, which call the stored listeners but do not close the dialog themselves.
 */
package com.lorravex.zl.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorravex.zl.R;

/**
 * 通用弹出框
 */

public class CustomDialog extends Dialog {

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private String title;
        /**
         * The view fields are package-private so that the binding class in this package can assign
         * them.
         */
        @BindView(R.id.tv_dialog_title)
        TextView tvDialogTitle;

        @BindView(R.id.tv_dialog_message)
        TextView tvDialogMessage;

        @BindView(R.id.btn_dialog_first)
        Button btnDialogFirst;
        @BindView(R.id.btn_divide_line)
        View btnDivideLine;
        @BindView(R.id.btn_dialog_second)
        Button btnDialogSecond;
        @BindView(R.id.ll_dialog_root)
        LinearLayout llDialogRoot;

        private String message;
        /**
         * Centered by default. The gravity is applied in creatDialog even when the message is
         * hidden.
         */
        private int messageGravity = Gravity.CENTER;
        private String firstBtnText;
        private String secondBtnText;

        /**
         * These are read at click time rather than copied into the views, so setting them after
         * creatDialog still takes effect.
         */
        private View.OnClickListener firstClickListener, secondClickListener;
        /**
         * Both default to false, so unless they are set, the dialog ignores the back key and
         * touches outside it.
         */
        private boolean cancelOnTouchOut, cancelKeyBack;
        private CustomDialog dialog;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setFirstClickListener(View.OnClickListener firstClickListener) {
            this.firstClickListener = firstClickListener;
            return this;
        }

        public Builder setSecondClickListener(View.OnClickListener secondClickListener) {
            this.secondClickListener = secondClickListener;
            return this;
        }

        public Builder setFirstBtnText(String firstBtnText) {
            this.firstBtnText = firstBtnText;
            return this;
        }

        public Builder setSecondBtnText(String secondBtnText) {
            this.secondBtnText = secondBtnText;
            return this;
        }

        public Builder setCancelOnTouchOut(boolean cancelOnTouchOut) {
            this.cancelOnTouchOut = cancelOnTouchOut;
            return this;
        }

        public Builder setCancelKeyBack(boolean cancelKeyBack) {
            this.cancelKeyBack = cancelKeyBack;
            return this;
        }

        /**
         * Each call builds a new dialog and rebinds the builder's view fields to the new layout,
         * so dismiss afterwards reaches only the most recent dialog.
         */
        public CustomDialog creatDialog() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // 通过LayoutInflater来加载一个xml的空间
            final CustomDialog customDialog = new CustomDialog(context, R.style.DialogStyle);
            View layout = inflater.inflate(R.layout.layout_alert_dialog, null);
            ButterKnife.bind(this, layout);
            if (!TextUtils.isEmpty(title)) {
                tvDialogTitle.setText(title);
                tvDialogTitle.setVisibility(View.VISIBLE);
            } else {
                tvDialogTitle.setVisibility(View.GONE);
            }
            // An empty message hides the text view, but a non-empty one is not forced visible; it
            // relies on the layout's own visibility.
            if (!TextUtils.isEmpty(message)) {
                tvDialogMessage.setText(message);
            } else {
                tvDialogMessage.setVisibility(View.GONE);
            }
            tvDialogMessage.setGravity(messageGravity);
            btnDialogFirst.setText(firstBtnText);
            // With no second text the dialog shows a single button. The first button gets a
            // different background, and the divider and second button are hidden.
            if (TextUtils.isEmpty(secondBtnText)) {
                btnDialogFirst.setBackgroundResource(R.drawable.sl_dialog_view_special);
                btnDivideLine.setVisibility(View.GONE);
                btnDialogSecond.setVisibility(View.GONE);
            } else {
                btnDialogFirst.setBackgroundResource(R.drawable.sl_dialog_view_normal);
                btnDivideLine.setVisibility(View.VISIBLE);
                btnDialogSecond.setVisibility(View.VISIBLE);
                btnDialogSecond.setText(secondBtnText);
            }

            customDialog.setCancelable(cancelKeyBack);
            customDialog.setCanceledOnTouchOutside(cancelOnTouchOut);
            customDialog.setContentView(layout);
            this.dialog = customDialog;
            return customDialog;
        }

        /**
         * Does nothing before creatDialog has run.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Only forwards the click; a listener that should close the dialog has to call dismiss
         * itself.
         */
        @OnClick(R.id.btn_dialog_first)
        public void onFirstBtnClick(View view) {
            if (firstClickListener != null) {
                firstClickListener.onClick(view);
            }
        }

        @OnClick(R.id.btn_dialog_second)
        public void onSecondBtnClick(View view) {
            if (secondClickListener != null) {
                secondClickListener.onClick(view);
            }
        }
    }
}
