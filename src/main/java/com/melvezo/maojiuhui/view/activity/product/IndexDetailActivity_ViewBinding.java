/*
 * Connects IndexDetailActivity's annotated fields to the views in its layout and sends
 * close-button clicks to onCloseClick. Construction looks up every view at once and throws if any
 * id is missing or the view has the wrong class. unbind nulls those fields and detaches the click
 * listener, and it may run only once.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.CustomLineChart;

public class IndexDetailActivity_ViewBinding implements Unbinder {
  private IndexDetailActivity target;

  private View closeView;

  @UiThread
  public IndexDetailActivity_ViewBinding(IndexDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexDetailActivity_ViewBinding(final IndexDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not the given class. The quoted text names the
    // field in that error.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductIndexDate = Utils.findRequiredViewAsType(source, R.id.tv_product_index_date, "field 'tvProductIndexDate'", TextView.class);
    target.tvIndexPrice = Utils.findRequiredViewAsType(source, R.id.tv_index_price, "field 'tvIndexPrice'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", CustomLineChart.class);
    target.tvMoveDate = Utils.findRequiredViewAsType(source, R.id.tv_move_date, "field 'tvMoveDate'", TextView.class);
    target.tvMovePrice = Utils.findRequiredViewAsType(source, R.id.tv_move_price, "field 'tvMovePrice'", TextView.class);
    target.llMoveContainer = Utils.findRequiredViewAsType(source, R.id.ll_move_container, "field 'llMoveContainer'", LinearLayout.class);
    target.tvLastTag = Utils.findRequiredViewAsType(source, R.id.tv_last_tag, "field 'tvLastTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    // Kept so unbind can later remove the listener from this same view.
    closeView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on the previous one, so
    // quick repeated taps do not each call onCloseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above trip on a repeat call.
    this.target = null;

    target.tvProductName = null;
    target.tvProductIndexDate = null;
    target.tvIndexPrice = null;
    target.lineChart = null;
    target.tvMoveDate = null;
    target.tvMovePrice = null;
    target.llMoveContainer = null;
    target.tvLastTag = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
