/*
 * Binds the user-setting screen's views and click handlers onto a UserSettingActivity, and later
 * releases them. The constructor looks up each required view by id under a source view and stores
 * it in the activity's fields. Clickable views get a debouncing listener that forwards the click
 * to a named activity method, and each such view is also kept in a private field so unbind can
 * detach its listener. Binding must finish before the activity reads those fields. unbind may run
 * only once; after it, the activity's view fields are null.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. It is set in the constructor and nulled by unbind,
   * which is how a second unbind call is detected.
   */
  private UserSettingActivity target;

  /**
   * These views hold click listeners and are kept only so unbind can remove them. Six of them
   * (share app, user icon, real name, address, invoice, certification) have no matching field on
   * the activity.
   */
  private View viewAccountBank;

  private View viewLoginPassword;

  private View viewDealPassword;

  private View viewWinePurchase;

  private View viewPhone;

  private View viewUpdate;

  private View viewLoginOut;

  private View viewUserIcon;

  private View viewRealName;

  private View viewAddressManage;

  private View viewInvoiceManage;

  private View viewShareAccount;

  private View viewShareApp;

  private View viewServerCustom;

  private View viewCertification;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException that quotes the description when the id is
    // absent under source. The AsType and castView forms also fail when the view is not of the
    // given class, so a layout change shows up here at bind time.
    target.trUserName = Utils.findRequiredViewAsType(source, R.id.tr_setting_user_name, "field 'trUserName'", TableRow.class);
    target.trUserMobile = Utils.findRequiredViewAsType(source, R.id.tr_user_mobile, "field 'trUserMobile'", TableRow.class);
    // For a view that is both a field and a click target, the view is found once, cast into the
    // field, kept in a private field for unbind, and then given its listener. The description
    // string names both uses so a lookup failure points at either one.
    view = Utils.findRequiredView(source, R.id.tr_account_bank, "field 'trAccountBank' and method 'onAccountBankList'");
    target.trAccountBank = Utils.castView(view, R.id.tr_account_bank, "field 'trAccountBank'", TableRow.class);
    viewAccountBank = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous debounced click is
    // still being handled, so a fast double tap calls onAccountBankList once. doClick receives the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountBankList(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_login_password, "field 'trLoginPassword' and method 'onModifyLoginPwdClick'");
    target.trLoginPassword = Utils.castView(view, R.id.tr_login_password, "field 'trLoginPassword'", TableRow.class);
    viewLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyLoginPwdClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_deal_password, "field 'trDealPassword' and method 'onModifyDealPwdClick'");
    target.trDealPassword = Utils.castView(view, R.id.tr_deal_password, "field 'trDealPassword'", TableRow.class);
    viewDealPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyDealPwdClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onLoginOutClick'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginOutClick(v);
      }
    });
    target.barUserSetting = Utils.findRequiredViewAsType(source, R.id.bar_user_setting, "field 'barUserSetting'", DefaultTitleBar.class);
    target.tlbPayCode = Utils.findRequiredViewAsType(source, R.id.tlb_pay_code, "field 'tlbPayCode'", ToggleButton.class);
    target.llPayCode = Utils.findRequiredViewAsType(source, R.id.ll_pay_code, "field 'llPayCode'", RelativeLayout.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    target.ivSettingRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_right_icon, "field 'ivSettingRightIcon'", ImageView.class);
    // The wine purchase row's click goes to onCertification, while the certification container
    // bound further down goes to onIdentify.
    view = Utils.findRequiredView(source, R.id.tr_wine_purchase, "field 'trWinePurchase' and method 'onCertification'");
    target.trWinePurchase = Utils.castView(view, R.id.tr_wine_purchase, "field 'trWinePurchase'", TableRow.class);
    viewWinePurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCertification(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_phone, "field 'trPhone' and method 'onChangePhoneClick'");
    target.trPhone = Utils.castView(view, R.id.tr_phone, "field 'trPhone'", TableRow.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePhoneClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_update, "field 'trUpdate' and method 'onUpdateClick'");
    target.trUpdate = Utils.castView(view, R.id.tr_update, "field 'trUpdate'", TableRow.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_server_custom, "field 'trServerCustom' and method 'onServerCustomClick'");
    target.trServerCustom = Utils.castView(view, R.id.tr_server_custom, "field 'trServerCustom'", TableRow.class);
    viewServerCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServerCustomClick(v);
      }
    });
    target.imgUserIcon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'imgUserIcon'", HeadImageView.class);
    target.llUserSettingContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_setting_container, "field 'llUserSettingContainer'", LinearLayout.class);
    target.tvShareAccount = Utils.findRequiredViewAsType(source, R.id.tv_share_account, "field 'tvShareAccount'", TextView.class);
    target.ivShareAccountRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_share_account_right_icon, "field 'ivShareAccountRightIcon'", ImageView.class);
    target.tvShareAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_share_account_info, "field 'tvShareAccountInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_account, "field 'llShareAccount' and method 'onShareAccount'");
    target.llShareAccount = Utils.castView(view, R.id.ll_share_account, "field 'llShareAccount'", LinearLayout.class);
    viewShareAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareAccount(v);
      }
    });
    // A view bound only for its click has no activity field, so this private field is its only
    // reference and is used by unbind.
    view = Utils.findRequiredView(source, R.id.tr_share_app, "method 'shareApp'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareApp(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_icon, "method 'onUpdateIcon'");
    viewUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateIcon(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_real_name, "method 'realName'");
    viewRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.realName(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_address_manage, "method 'addressManage'");
    viewAddressManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addressManage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_invoice_manage, "method 'invoiceManage'");
    viewInvoiceManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invoiceManage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_certification, "method 'onIdentify'");
    viewCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIdentify(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before nulling the field. The rest of the method can still clear
    // the activity, while a repeat call already sees null and throws.
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 21 activity view fields assigned in the constructor, so the activity no longer
    // holds these views; code reading them afterwards gets null.
    target.trUserName = null;
    target.trUserMobile = null;
    target.trAccountBank = null;
    target.trLoginPassword = null;
    target.trDealPassword = null;
    target.tvLoginOut = null;
    target.barUserSetting = null;
    target.tlbPayCode = null;
    target.llPayCode = null;
    target.tvCertification = null;
    target.ivSettingRightIcon = null;
    target.trWinePurchase = null;
    target.trPhone = null;
    target.trUpdate = null;
    target.trServerCustom = null;
    target.imgUserIcon = null;
    target.llUserSettingContainer = null;
    target.tvShareAccount = null;
    target.ivShareAccountRightIcon = null;
    target.tvShareAccountInfo = null;
    target.llShareAccount = null;

    // Removes each listener before dropping the reference. The anonymous listeners capture target,
    // so leaving them attached would keep the activity reachable from its views.
    viewAccountBank.setOnClickListener(null);
    viewAccountBank = null;
    viewLoginPassword.setOnClickListener(null);
    viewLoginPassword = null;
    viewDealPassword.setOnClickListener(null);
    viewDealPassword = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewWinePurchase.setOnClickListener(null);
    viewWinePurchase = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewServerCustom.setOnClickListener(null);
    viewServerCustom = null;
    viewShareAccount.setOnClickListener(null);
    viewShareAccount = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewUserIcon.setOnClickListener(null);
    viewUserIcon = null;
    viewRealName.setOnClickListener(null);
    viewRealName = null;
    viewAddressManage.setOnClickListener(null);
    viewAddressManage = null;
    viewInvoiceManage.setOnClickListener(null);
    viewInvoiceManage = null;
    viewCertification.setOnClickListener(null);
    viewCertification = null;
  }
}
