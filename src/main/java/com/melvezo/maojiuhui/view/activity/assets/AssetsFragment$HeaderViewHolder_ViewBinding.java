/*
 * Connects an AssetsFragment header holder to its inflated header layout. The constructor looks up
 * each required view by id in source, stores the typed ones in the holder's fields, and gives six
 * clickable rows a debouncing listener that forwards to the holder's onClick. The rows that carry
 * listeners are also kept in this object's own fields, because unbind needs them to detach those
 * listeners after it has cleared the holder's fields. The constructor runs on the UI thread before
 * the holder is used, and unbind may run only once.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class AssetsFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private AssetsFragment.HeaderViewHolder target;

  private View accountView;

  private View residualAmountView;

  private View integralView;

  private View qualificationsView;

  private View recordView;

  private View friendsView;

  @UiThread
  public AssetsFragment$HeaderViewHolder_ViewBinding(final AssetsFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.ll_my_account, "field 'll_my_account' and method 'onClick'");
    target.ll_my_account = Utils.castView(view, R.id.ll_my_account, "field 'll_my_account'", LinearLayout.class);
    accountView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserIdentity = Utils.findRequiredViewAsType(source, R.id.tv_user_identity, "field 'tvUserIdentity'", TextView.class);
    target.tvWinCost = Utils.findRequiredViewAsType(source, R.id.my_wine_cost, "field 'tvWinCost'", TextView.class);
    target.tvFuturePrice = Utils.findRequiredViewAsType(source, R.id.my_wine_future_price, "field 'tvFuturePrice'", TextView.class);
    target.tvWineCount = Utils.findRequiredViewAsType(source, R.id.my_wine_count, "field 'tvWineCount'", TextView.class);
    // This row and the rows after it are bound only for clicks, so no holder field receives them;
    // only this binding's own field keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.ll_residual_amount, "method 'onClick'");
    residualAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onClick'");
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qualifications, "method 'onClick'");
    qualificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friends, "method 'onClick'");
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsFragment.HeaderViewHolder target = this.target;
    // A second call fails loudly instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_my_account = null;
    target.tvUserName = null;
    target.tvUserIdentity = null;
    target.tvWinCost = null;
    target.tvFuturePrice = null;
    target.tvWineCount = null;

    // Listeners are removed as well as references dropped, so a row view that outlives this
    // binding no longer calls into the holder.
    accountView.setOnClickListener(null);
    accountView = null;
    residualAmountView.setOnClickListener(null);
    residualAmountView = null;
    integralView.setOnClickListener(null);
    integralView = null;
    qualificationsView.setOnClickListener(null);
    qualificationsView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
  }
}
