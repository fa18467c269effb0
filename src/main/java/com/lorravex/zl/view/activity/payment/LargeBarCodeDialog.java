/*
 * Full-screen dialog that draws a payment code string either as a QR code or as a bar code.
 * getInstance packs the code and the mode into the arguments Bundle, and onCreate reads them back.
 * onCreateView binds the views and calls initView, which sizes the image and then renders the
 * bitmap. A click on the ll_large area dismisses the dialog.
 */
package com.lorravex.zl.view.activity.payment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorravex.zl.R;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.EncodingUtils;
import com.lorravex.zl.util.StringUtils;

/**
 * =======================================
 *
 * @description 付款码弹窗，显示大付款码，可取消
 * =======================================
 */
public class LargeBarCodeDialog extends DialogFragment {

    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ll_large)
    LinearLayout llLarge;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private String qrCodeContent;

    private boolean isQrCode;

    private int codeWidth;

    private int codeHeight;

    /**
     * The arguments go through a Bundle so the fragment can be recreated with the same code and
     * mode.
     */
    public static LargeBarCodeDialog getInstance(String code, boolean isQrCode) {
        LargeBarCodeDialog barCodeDialog = new LargeBarCodeDialog();
        Bundle args = new Bundle();
        args.putString("qrCode", code);
        args.putBoolean("isQrCode", isQrCode);
        barCodeDialog.setArguments(args);
        return barCodeDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparentFullscreenDialogTheme);
        // A missing mode argument means bar-code mode.
        isQrCode = getArguments().getBoolean("isQrCode", false);
        qrCodeContent = getArguments().getString("qrCode");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_code_large, container);

        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    protected void initView() {
        LinearLayout.LayoutParams imgCodeParams = (LinearLayout.LayoutParams) imgCode.getLayoutParams();
        // The number text is shown only in bar-code mode.
        tvCode.setVisibility(isQrCode ? View.GONE : View.VISIBLE);
        if (isQrCode) {
            codeWidth = DisplayUtil.dp2Px(180);
            codeHeight = DisplayUtil.dp2Px(180);
        } else {
            // The bar-code width comes from the screen height and its height from the screen
            // width; on a 1080×1920 px screen where dp2Px(180)=540 and dp2Px(200)=600, the code is
            // 1380×480 px.
            codeWidth = DisplayUtil.getScreenHeight() - DisplayUtil.dp2Px(180);
            codeHeight = DisplayUtil.getScreenWidth() - DisplayUtil.dp2Px(200);
            Animation translatePx = AnimationUtils.loadAnimation(getActivity(), R.anim.bar_code);
            // Fill-after keeps the content at the animation's end state instead of snapping back.
            translatePx.setFillAfter(true);
            llContent.startAnimation(translatePx);
        }
        // Sizes are stored in fields before renderView, which uses them as the bitmap dimensions
        // so the image matches its view.
        imgCodeParams.width = codeWidth;
        imgCodeParams.height = codeHeight;
        imgCode.setLayoutParams(imgCodeParams);
        renderView();
    }

    /**
     * 生成付款码
     */
    private void renderView() {

        Bitmap mBitmap;

        if (isQrCode) {
            // QR mode passes a decoded ic_ewmiconx mipmap to createQRCode along with the size.
            mBitmap = EncodingUtils.createQRCode(qrCodeContent, codeWidth, codeHeight,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ewmiconx));
        } else {
            mBitmap = EncodingUtils.createBarCode(qrCodeContent, codeWidth, codeHeight);
            // The text under the bar code is formatted with formatBankNumber.
            tvCode.setText(StringUtils.formatBankNumber(qrCodeContent));
        }
        imgCode.setImageBitmap(mBitmap);
    }

    @OnClick(R.id.ll_large)
    public void onLargeClick(View view) {
        dismiss();
    }
}
