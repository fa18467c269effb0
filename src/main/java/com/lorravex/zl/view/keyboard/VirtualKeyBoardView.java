/*
 * Inflates the password keyboard layout and keeps references to its title, close, forget-password,
 * confirm, password input and content views. It adds the layout at the top at 70% of screen
 * height. The constructor gives the password input a transparent background and the content layout
 * as its scroll container. initRenderView later sets the title, hint and forget-button visibility,
 * and the getters expose the views so PopEnterPassword can attach listeners.
 */
package com.lorravex.zl.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.util.DisplayUtil;

public class VirtualKeyBoardView extends RelativeLayout {

    private TextView titleView;
    private ImageView closeView;
    private TextView forgetPwdView;
    private PassWordInput pwdInput;
    private TextView confirmView;
    private LinearLayout contentLayout;
    private Context context;

    public VirtualKeyBoardView(Context context) {
        this(context, null);
    }

    public VirtualKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent, so it is added below with its own layout params.
        View view = View.inflate(context, R.layout.layout_virtual_keyboard, null);
        titleView = view.findViewById(R.id.tv_pop_title);
        closeView = view.findViewById(R.id.iv_close);
        forgetPwdView = view.findViewById(R.id.tv_forget_pwd);
        confirmView = view.findViewById(R.id.btn_confirm);
        pwdInput = view.findViewById(R.id.et_dialog_pwd);
        contentLayout = view.findViewById(R.id.ll_content);
        pwdInput.setBackgroundColor(Color.TRANSPARENT);
        // contentLayout is passed as the scroll container; in plain mode the call does nothing.
        pwdInput.initPasswordInput(contentLayout);
        // Height is 70% of the screen: a screen 1920 pixels high gives 1344.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (DisplayUtil.getScreenHeight() * 0.7));
        layoutParams.addRule(ALIGN_PARENT_TOP);
        addView(view, layoutParams);
    }

    public void initRenderView(String title, String hint, boolean isShowForgetBtn, boolean isHCDeal) {
        forgetPwdView.setVisibility(isShowForgetBtn ? VISIBLE : GONE);
        titleView.setText(title);
        if (StringUtil.isEmpty(hint)) {
            // Without a hint: a shown forget button selects hide_set_deal_password; otherwise
            // isHCDeal selects pop_hc_deal_hint_tip, and deal_hc_pwd_hint is the last choice.
            pwdInput.setHintText(isShowForgetBtn ? getContext().getString(R.string.hide_set_deal_password) : isHCDeal ? getContext().getString(R.string.pop_hc_deal_hint_tip) : getContext().getString(R.string.deal_hc_pwd_hint));
        } else {
            pwdInput.setHintText(hint);
        }
    }

    public ImageView getIvClose() {
        return closeView;
    }

    public TextView getIvForgetPwd() {
        return forgetPwdView;
    }

    public PassWordInput getPwdInput() {
        return pwdInput;
    }

    public TextView getBtnConfirm() {
        return confirmView;
    }

    public boolean isNomal(){
        return pwdInput.isNormal();
    }
}
