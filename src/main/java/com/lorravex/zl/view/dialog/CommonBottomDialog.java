/*
 * Shows a bottom sheet that takes 70% of the screen height, with a title, an optional divider and
 * a body view supplied by the caller. It slides in on open and slides out before dismissing. The
 * body factory and the close callback live in static fields set by newInstance, so every instance
 * shares them, and each newInstance call replaces those of earlier dialogs. listenerOwner records
 * which instance may clear them. onDestroy clears them only for the owner and not during a
 * configuration change, and a recreated instance claims ownership in onCreate.
 */
package com.lorravex.zl.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorravex.zl.R;
import com.lorravex.zl.util.AnimationUtil;
import com.lorravex.zl.util.DisplayUtil;

public class CommonBottomDialog extends DialogFragment {
    private String title;

    private boolean showLine = true;

    @BindView(R.id.rl_choose_view)
    RelativeLayout rlChooseView;

    @BindView(R.id.ll_children)
    LinearLayout llChildren;

    @BindView(R.id.ll_view)
    LinearLayout llView;

    @BindView(R.id.img_close)
    ImageView imgClose;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Must be non-null when the view is created, because initView calls it without a check.
     */
    protected static RenderChildListener childRenderListener;
    protected static OnCloseListener onCloseListener;
    static CommonBottomDialog listenerOwner;

    public interface RenderChildListener {
        View createChildView();
    }

    public interface OnCloseListener {
        void onCloseClick();
    }

    /**
     * The shorter overloads default showLine to true and the close listener to null.
     */
    public static CommonBottomDialog newInstance(RenderChildListener listener, String title) {
        return newInstance(listener, title, true, null);
    }

    public static CommonBottomDialog newInstance(RenderChildListener listener, String title, boolean showLine) {
        return newInstance(listener, title, showLine, null);
    }

    public static CommonBottomDialog newInstance(RenderChildListener listener, String title, OnCloseListener closeListener) {
        return newInstance(listener, title, true, closeListener);
    }

    public static CommonBottomDialog newInstance(RenderChildListener listener, String title, boolean showLine, OnCloseListener closeListener) {
        childRenderListener = listener;
        onCloseListener = closeListener;
        CommonBottomDialog dialog = new CommonBottomDialog();
        listenerOwner = dialog;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("isShowLine", showLine);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparentFullscreenDialogTheme2);
        // A restored instance takes the place of the destroyed owner, so its own later onDestroy
        // can still clear the shared listeners.
        if (savedInstanceState != null) {
            listenerOwner = this;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            showLine = bundle.getBoolean("isShowLine");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_common_bottom, container);
        ButterKnife.bind(this, rootView);
        initView();
        setCancelable(false);

        AnimationUtil.startTranslateSelfAnimation(0, 0, 1, 0, 500, llView);
        return rootView;
    }

    private void initView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llView.getLayoutParams();
        // For a screen height of 1920 this gives 1344; the cast drops any fraction.
        layoutParams.height = (int) (DisplayUtil.getScreenHeight() * 0.7);
        llView.setLayoutParams(layoutParams);
        tvTitle.setText(title);
        View child = childRenderListener.createChildView();
        llChildren.addView(child);
        viewLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
        setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null getActivity() here counts as a final destroy, so the listeners are cleared.
        if (listenerOwner == this && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            childRenderListener = null;
            onCloseListener = null;
            listenerOwner = null;
        }
    }

    //设置标题大小
    public void setTitleTextSize(float size) {
        // Works only after onCreateView has bound tvTitle; before that, the field is null.
        tvTitle.setTextSize(size);
    }

    @OnClick(R.id.img_close)
    public void onViewCloseClick(View view) {
        close();
    }

    public void close() {

        // Its arguments mirror those of the opening animation with the third and fourth swapped,
        // so the sheet leaves the way it came in.
        Animation translateAnimation = AnimationUtil.createTranslateSelfAnimation(0, 0, 0, 1, 500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissAllowingStateLoss();
                if (onCloseListener != null) {
                    onCloseListener.onCloseClick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llView.startAnimation(translateAnimation);
    }
}
