/*
 * Shows a bottom share sheet for an e-wine card with a dimmed background. newInstance() stores the
 * wine name, give number and card number in the fragment's arguments. onCreateView() reads them
 * back and plays the open animation. Tapping the WeChat or SMS row starts the close animation and
 * hands the three values to EWineCardShareManager with the chosen SHARE_MEDIA. Tapping the
 * background only closes. Because the values travel in the arguments, they come back when the
 * fragment is recreated.
 */
package com.melvezo.maojiuhui.view.activity.assets;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorravex.zl.util.AnimationUtil;

public class EWineCardShareDialog extends DialogFragment {


    @BindView(R.id.rl_bg_view)
    RelativeLayout rlBgView;
    @BindView(R.id.iv_give_wine_result_wx)
    ImageView ivGiveWineResultWx;
    @BindView(R.id.rl_give_wine_result_wx)
    RelativeLayout rlGiveWineResultWx;
    @BindView(R.id.iv_give_wine_result_dx)
    ImageView ivGiveWineResultDx;
    @BindView(R.id.rl_give_wine_result_dx)
    RelativeLayout rlGiveWineResultDx;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    private int shareType;

    /**
     * Copied from the arguments in onCreateView; null until then, so share() must not run before
     * the view exists.
     */
    private String wineName;
    private String giveNumber;
    private String eWineCardNo;

    /**
     * The three keys must match the ones read back in onCreateView.
     */
    public static EWineCardShareDialog newInstance(String wineName, String giveNumber, String eWineCardNo) {
        EWineCardShareDialog eWineCardShareDialog = new EWineCardShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("wineName", wineName);
        bundle.putString("giveNumber", giveNumber);
        bundle.putString("eWineCardNo", eWineCardNo);
        eWineCardShareDialog.setArguments(bundle);
        return eWineCardShareDialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the transparent fullscreen theme lets the layout supply its own dim
        // background and bottom panel.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparentFullscreenDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_e_wine_card_share, container);
        ButterKnife.bind(this, view);
        // Requires the fragment to have been built through newInstance(); otherwise getArguments()
        // is null and the next line throws.
        Bundle bundle = getArguments();
        wineName = bundle.getString("wineName");
        giveNumber = bundle.getString("giveNumber");
        eWineCardNo = bundle.getString("eWineCardNo");
        // Opening and close() use mirrored translate values and alpha ranges with the same 500 ms
        // duration.
        AnimationUtil.startTranslateSelfAnimation(0, 0, 1, 0, 500, llShare);
        AnimationUtil.startAlphaAnimation(0, 0.5f, 500, rlBgView);
        // Set here rather than by binding; a background tap closes without sharing.
        rlBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    @OnClick(R.id.rl_give_wine_result_wx)
    public void OnShareWXHY(View view) {
        // WeChat share; the SMS handler below differs only in the media passed.
        share(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.rl_give_wine_result_dx)
    public void OnShareDX(View view) {
        share(SHARE_MEDIA.SMS);
    }

    /**
     * Closing only starts the animation, so the share call below runs at once while the sheet is
     * still showing. getActivity() gives the manager the hosting activity.
     */
    private void share(SHARE_MEDIA shareMedia) {
        close();
        EWineCardShareManager manager = new EWineCardShareManager(getActivity());
        manager.share(shareMedia, wineName, giveNumber, eWineCardNo);
    }


    /**
     * Needs the bound views. The background fades out and the panel slides down together.
     */
    public void close() {
        Animation translateAnim = AnimationUtil.createTranslateSelfAnimation(0, 0, 0, 1f, 500);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The only dismiss() call, so the dialog is removed only after the slide-out ends.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationUtil.startAlphaAnimation(0.5f, 0, 500, rlBgView);
        llShare.startAnimation(translateAnim);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
