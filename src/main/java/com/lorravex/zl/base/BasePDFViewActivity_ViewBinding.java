/*
 * Fills BasePDFViewActivity's title bar, PDF view and loading layout fields by id, and nulls them
 * again on unbind; each lookup fails with an exception if its view is missing or of another type.
 */
package com.lorravex.zl.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

import ezy.ui.layout.LoadingLayout;

public class BasePDFViewActivity_ViewBinding implements Unbinder {

  private BasePDFViewActivity target;

  @UiThread
  public BasePDFViewActivity_ViewBinding(BasePDFViewActivity target) {
    // Searches from the window's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePDFViewActivity_ViewBinding(BasePDFViewActivity target, View source) {
    this.target = target;

    target.abBasePdfview = Utils.findRequiredViewAsType(source, R.id.ab_base_pdfview, "field 'abBasePdfview'", DefaultTitleBar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePDFViewActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abBasePdfview = null;
    target.pdfView = null;
    target.loadingLayout = null;
  }
}
