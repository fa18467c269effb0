/*
 * Binds the activity's layout views to its fields and clears them again. The one-argument
 * constructor searches from the window's decor view. Each lookup requires the view to exist with
 * the expected type, and the quoted field name appears in the error when it does not. unbind nulls
 * the same fields and may succeed only once.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.lorravex.zl.view.DefaultTitleBar;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, and a second unbind throws IllegalStateException.
   */
  private UserProfileActivity target;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    // Every field marked @BindView in the activity, twelve in all, is assigned here.
    target.barCommon = Utils.findRequiredViewAsType(source, R.id.bar_common, "field 'barCommon'", DefaultTitleBar.class);
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.user_head_image, "field 'headImageView'", HeadImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'phoneText'", TextView.class);
    target.nickText = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'nickText'", TextView.class);
    target.toggleLayout = Utils.findRequiredViewAsType(source, R.id.toggle_layout, "field 'toggleLayout'", LinearLayout.class);
    target.chatBtn = Utils.findRequiredViewAsType(source, R.id.begin_chat, "field 'chatBtn'", Button.class);
    target.removeFriendBtn = Utils.findRequiredViewAsType(source, R.id.remove_buddy, "field 'removeFriendBtn'", Button.class);
    target.addFriendBtn = Utils.findRequiredViewAsType(source, R.id.add_buddy, "field 'addFriendBtn'", Button.class);
    target.aliasLayout = Utils.findRequiredViewAsType(source, R.id.alias, "field 'aliasLayout'", ViewGroup.class);
    target.operateLayout = Utils.findRequiredViewAsType(source, R.id.operate_layout, "field 'operateLayout'", LinearLayout.class);
    target.hintNameText = Utils.findRequiredViewAsType(source, R.id.value, "field 'hintNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated call fail at the check above.
    this.target = null;

    // Nulling the view fields lets the views be released while the activity object lives on; any
    // code using them after unbind sees null.
    target.barCommon = null;
    target.headImageView = null;
    target.nameText = null;
    target.phoneText = null;
    target.nickText = null;
    target.toggleLayout = null;
    target.chatBtn = null;
    target.removeFriendBtn = null;
    target.addFriendBtn = null;
    target.aliasLayout = null;
    target.operateLayout = null;
    target.hintNameText = null;
  }
}
