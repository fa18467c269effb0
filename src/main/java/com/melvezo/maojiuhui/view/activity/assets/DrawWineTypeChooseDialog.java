/*
 * Shows a full-screen transparent dialog whose bottom panel slides in while the background fades
 * to half opacity. Tapping one of the two delivery options plays the reverse animations. It
 * reports TYPE_EXPRESS (0) or TYPE_SELF (1) to the listener and dismisses only when the slide-out
 * ends. Tapping close plays the same exit and reports nothing. The listener lives only in a field,
 * so callers set it after newInstance().
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.util.AnimationUtil;

/**
 * Bottom sheet asking how the wine is delivered, by express or by self pick-up. The choice goes to
 * the OnSureClickListener.
 */
public class DrawWineTypeChooseDialog extends DialogFragment {

    @BindView(R.id.rl_bg_view)
    RelativeLayout rlBgView;
    @BindView(R.id.tv_type_express)
    TextView tvTypeExpress;
    @BindView(R.id.tv_type_self)
    TextView tvTypeSelf;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Optional; when null, choosing an option still closes the dialog but nothing is reported.
     */
    private OnSureClickListener onSureClickListener;

    /**
     * The two values passed to OnSureClickListener.onSureClick.
     */
    public static final int TYPE_EXPRESS = 0;
    public static final int TYPE_SELF = 1;

    /**
     * Set just before each report and not read anywhere else.
     */
    private int selectedType;

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.onSureClickListener = listener;
    }

    public static DrawWineTypeChooseDialog newInstance() {
        return new DrawWineTypeChooseDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus a transparent fullscreen theme lets the layout draw its own dimmed
        // background and bottom panel.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparentFullscreenDialogTheme);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_draw_wine_type, container);
        // Binding must come before the animations, which use llContent and rlBgView.
        ButterKnife.bind(this, view);
        // close() calls the matching methods with the translate's last two values swapped and the
        // alpha range reversed, so closing mirrors opening over the same 500 ms.
        AnimationUtil.startTranslateSelfAnimation(0, 0, 1, 0, 500, llContent);
        AnimationUtil.startAlphaAnimation(0, 0.5f, 500, rlBgView);
        return view;
    }

    /**
     * Closes without calling the listener, so the caller sees no choice.
     */
    @OnClick(R.id.tv_close)
    public void onViewCloseClick(View view) {
        close();
    }

    @OnClick(R.id.tv_type_express)
    public void onTypeExpressClick(View view) {
        // close() only starts the exit animation, so the listener below runs while the dialog is
        // still on screen and dismissal follows about 500 ms later.
        close();
        selectedType = TYPE_EXPRESS;
        if (onSureClickListener != null) {
            onSureClickListener.onSureClick(selectedType);
        }
    }

    @OnClick(R.id.tv_type_self)
    public void onTypeSelfClick(View view) {
        close();
        selectedType = TYPE_SELF;
        if (onSureClickListener != null) {
            onSureClickListener.onSureClick(selectedType);
        }
    }

    /**
     * Needs the bound views, so call it only after onCreateView. The background fade and the panel
     * slide run together, and dismissal waits for the slide's end.
     */
    public void close() {
        Animation translateAnim = AnimationUtil.createTranslateSelfAnimation(0, 0, 0, 1f, 500);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The only dismiss() call, so the dialog stays until the slide-out finishes.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationUtil.startAlphaAnimation(0.5f, 0, 500, rlBgView);
        llContent.startAnimation(translateAnim);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives TYPE_EXPRESS or TYPE_SELF once per option tap.
     */
    public interface OnSureClickListener {
        void onSureClick(int type);
    }
}
