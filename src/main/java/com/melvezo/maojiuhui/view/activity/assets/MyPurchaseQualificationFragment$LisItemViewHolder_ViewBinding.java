/*
 * Looks up the sixteen views of one qualification list row and writes them into the fields of a
 * LisItemViewHolder, then clears those fields again. The constructor searches the row's root view
 * by resource id and assigns each result straight to the holder's package-visible fields. unbind
 * later nulls the same fields so the holder no longer keeps the views. Construction must come
 * before unbind, and unbind may run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class MyPurchaseQualificationFragment$LisItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind resets it to null, and unbind uses that
   * null to tell that it has already run.
   */
  private MyPurchaseQualificationFragment.LisItemViewHolder target;

  @UiThread
  public MyPurchaseQualificationFragment$LisItemViewHolder_ViewBinding(MyPurchaseQualificationFragment.LisItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.tvMyWineNum = Utils.findRequiredViewAsType(source, R.id.tv_my_wine_num, "field 'tvMyWineNum'", TextView.class);
    target.tvPer = Utils.findRequiredViewAsType(source, R.id.tv_per, "field 'tvPer'", TextView.class);
    target.tvWineName = Utils.findRequiredViewAsType(source, R.id.tv_wine_name, "field 'tvWineName'", TextView.class);
    target.tvWinePrice = Utils.findRequiredViewAsType(source, R.id.tv_wine_price, "field 'tvWinePrice'", TextView.class);
    target.tvWineTime = Utils.findRequiredViewAsType(source, R.id.tv_wine_time, "field 'tvWineTime'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.tvWineBuy = Utils.findRequiredViewAsType(source, R.id.tv_wine_buy, "field 'tvWineBuy'", TextView.class);
    target.llWineGoBuy = Utils.findRequiredViewAsType(source, R.id.ll_wine_go_buy, "field 'llWineGoBuy'", LinearLayout.class);
    // These two lines are held as plain View, so no class check is made for them.
    target.viewLineLeft = Utils.findRequiredView(source, R.id.view_line_left, "field 'viewLineLeft'");
    target.viewLineRight = Utils.findRequiredView(source, R.id.view_line_right, "field 'viewLineRight'");
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", FrameLayout.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.tvSendPerson = Utils.findRequiredViewAsType(source, R.id.tv_send_person, "field 'tvSendPerson'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.rlLineRight = Utils.findRequiredViewAsType(source, R.id.rl_line_right, "field 'rlLineRight'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurchaseQualificationFragment.LisItemViewHolder target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the row's views be released even while the holder object
    // itself stays referenced.
    target.tvMyWineNum = null;
    target.tvPer = null;
    target.tvWineName = null;
    target.tvWinePrice = null;
    target.tvWineTime = null;
    target.llCenter = null;
    target.tvWineBuy = null;
    target.llWineGoBuy = null;
    target.viewLineLeft = null;
    target.viewLineRight = null;
    target.flItem = null;
    target.tvSendTime = null;
    target.tvSendPerson = null;
    target.llSend = null;
    target.tvSend = null;
    target.rlLineRight = null;
  }
}
