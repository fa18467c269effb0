/*
 * Binds RegisterActivity's annotated fields to the views with matching IDs under a root view, and
 * wires click listeners onto three of those views. The one-argument constructor uses the activity
 * window's decor view as that root. Every lookup is a required one, so a missing ID or wrong view
 * type fails at bind time with a message naming the field. The three clickable views are also kept
 * in this object's own fields, which unbind uses to remove their listeners after it has nulled
 * every target field. unbind works only once.
 */
package com.lorravex.zl.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held apart from the target's fields because unbind nulls those first and still needs these
   * views to detach listeners.
   */
  private View viewRecommendNumberTitle;

  private View viewSubmit;

  private View viewProtocol;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the whole window hierarchy as the search root for the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and cast in one step; the quoted string is the field description
    // used in the failure message.
    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.barRegister = Utils.findRequiredViewAsType(source, R.id.bar_register, "field 'barRegister'", DefaultTitleBar.class);
    target.etUserRegisterPasswordMobile = Utils.findRequiredViewAsType(source, R.id.et_user_register_password_mobile, "field 'etUserRegisterPasswordMobile'", ClearEditText.class);
    target.llUserRegisterPasswordMobile = Utils.findRequiredViewAsType(source, R.id.ll_user_register_password_mobile, "field 'llUserRegisterPasswordMobile'", LinearLayout.class);
    target.viewRegisterSendSms = Utils.findRequiredViewAsType(source, R.id.view_register_send_sms, "field 'viewRegisterSendSms'", SendSMSView.class);
    target.etUserRegisterPasswordSet = Utils.findRequiredViewAsType(source, R.id.et_user_register_password_set, "field 'etUserRegisterPasswordSet'", ClearEditText.class);
    target.llUserRegisterPasswordSet = Utils.findRequiredViewAsType(source, R.id.ll_user_register_password_set, "field 'llUserRegisterPasswordSet'", LinearLayout.class);
    target.etUserRegisterReferId = Utils.findRequiredViewAsType(source, R.id.et_user_register_referId, "field 'etUserRegisterReferId'", ClearEditText.class);
    target.llUserRegisterReferId = Utils.findRequiredViewAsType(source, R.id.ll_user_register_referId, "field 'llUserRegisterReferId'", LinearLayout.class);
    target.etUserRegisterPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_user_register_password_confirm, "field 'etUserRegisterPasswordConfirm'", ClearEditText.class);
    target.llUserRegisterPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.ll_user_register_password_confirm, "field 'llUserRegisterPasswordConfirm'", LinearLayout.class);
    target.ivIconAddRecommendNumber = Utils.findRequiredViewAsType(source, R.id.iv_icon_add_recommend_number, "field 'ivIconAddRecommendNumber'", ImageView.class);
    target.tvRecommendNumber = Utils.findRequiredViewAsType(source, R.id.tv_recommend_number, "field 'tvRecommendNumber'", TextView.class);
    // Clickable views are looked up and cast in separate steps so the raw View can be stored and
    // given a listener; the description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.rl_recommend_number_title, "field 'rlRecommendNumberTitle' and method 'onRecommendNumberClick'");
    target.rlRecommendNumberTitle = Utils.castView(view, R.id.rl_recommend_number_title, "field 'rlRecommendNumberTitle'", RelativeLayout.class);
    viewRecommendNumberTitle = view;
    // Listener for the referrer title row, built with this binding and the target activity.
    view.setOnClickListener(new RecommendTitleClickListener(this, target));
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_user_register_password_finish, "field 'btnUserRegisterPasswordFinish' and method 'onSubmitClick'");
    target.btnUserRegisterPasswordFinish = Utils.castView(view, R.id.btn_user_register_password_finish, "field 'btnUserRegisterPasswordFinish'", Button.class);
    viewSubmit = view;
    // Listener for the submit button, built the same way.
    view.setOnClickListener(new RegisterSubmitClickListener(this, target));
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    target.checkBoxProtocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkBoxProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClickProtocol'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewProtocol = view;
    // Listener for the protocol text, the last of the three click bindings.
    view.setOnClickListener(new ProtocolClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is set to null right after this check, so a second unbind call hits this exception
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutFocus = null;
    target.barRegister = null;
    target.etUserRegisterPasswordMobile = null;
    target.llUserRegisterPasswordMobile = null;
    target.viewRegisterSendSms = null;
    target.etUserRegisterPasswordSet = null;
    target.llUserRegisterPasswordSet = null;
    target.etUserRegisterReferId = null;
    target.llUserRegisterReferId = null;
    target.etUserRegisterPasswordConfirm = null;
    target.llUserRegisterPasswordConfirm = null;
    target.ivIconAddRecommendNumber = null;
    target.tvRecommendNumber = null;
    target.rlRecommendNumberTitle = null;
    target.rlRecommend = null;
    target.btnUserRegisterPasswordFinish = null;
    target.llProtocol = null;
    target.checkBoxProtocol = null;
    target.tvProtocol = null;

    // Removes the three listeners installed by the constructor, then drops this binding's
    // references to those views.
    viewRecommendNumberTitle.setOnClickListener(null);
    viewRecommendNumberTitle = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
  }
}
