/*
 * Shows a PDF downloaded from a URL passed in the launching intent, under a title bar showing the
 * intent's title. Callers start it through startBasePDFViewActivity, which writes the title, url
 * and noScreenshot extras that init reads back under the same keys. A PDFManager performs the
 * download and reports back to this activity as its listener: an error switches the loading layout
 * to its error view and a completed load switches it to the content.
 */
package com.lorravex.zl.base;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorravex.zl.R;
import com.lorravex.zl.manager.PDFManager;
import com.lorravex.zl.view.DefaultTitleBar;

import ezy.ui.layout.LoadingLayout;

/**
 * 下载并展示pdf
 */

public class BasePDFViewActivity extends SimpleActivity implements PDFManager.OnPDFListener {

  private String title;
  private String url;

  @BindView(R.id.ab_base_pdfview)
  DefaultTitleBar abBasePdfview;

  @BindView(R.id.pdfView)
  PDFView pdfView;

  @BindView(R.id.loading_layout)
  LoadingLayout loadingLayout;



  @Override
  protected int getLayoutId() {
    return R.layout.activity_base_pdfview;
  }

  @Override
  protected void initEventAndData() {
    init();
  }

  private void init() {
    abBasePdfview.setLeftImage(false);
    Intent intent = getIntent();
    title = intent.getStringExtra("title");
    url = intent.getStringExtra("url");

    // FLAG_SECURE blocks screenshots and screen recording of this window and is added when the
    // noScreenshot extra is true.
    if (intent.getBooleanExtra("noScreenshot", false)) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    abBasePdfview.setTitle(title);

    // The download starts only after the title and the screenshot flag are applied, each time the
    // activity is created.
    downPdf();
  }

  private void downPdf() {
      new PDFManager(this,url,pdfView,this).downPdf();
  }


  public static void startBasePDFViewActivity(Activity activity, String title, String url) {
    // Defaults noScreenshot to false, so the page stays capturable.
    startBasePDFViewActivity(activity,title,url,false);
  }
  public static void startBasePDFViewActivity(Activity activity, String title, String url,boolean noScreenshot) {
    Intent intent = new Intent(activity, BasePDFViewActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    intent.putExtra("noScreenshot", noScreenshot);
    activity.startActivity(intent);
    // This opening transition pairs with the reverse one applied in finish.
    activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
  }

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish so this exit animation replaces the default one.
    overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

  @Override
  public void onDownError() {
    loadingLayout.showError();
  }

  @Override
  public void loadComplete(int nbPages) {
    loadingLayout.showContent();
  }

  @Override
  public void onPageScrolled(int page, float positionOffset) {

  }

  @Override
  public void updateProgress(long loaded, long total) {
    final int progress = (int) (loaded * 100.0f / total);

  }



}
