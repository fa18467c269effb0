/*
 * Loads a web page in AgentWeb inside a pull-to-refresh layout and resolves relative URLs against
 * the app's web host. It registers AndroidInterface as the "android" JavaScript object, which
 * sends share data back through the main-thread handler. The handler keeps the share data and adds
 * a single share action to the title bar, and showShare reads that data when the user picks a
 * target. The back key and back button first step back through the web history and close the
 * screen only when no history is left.
 */
package com.melvezo.maojiuhui.view.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridelia.utils.StringUtil;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.view.BaseTitleBar;
import com.lorravex.zl.view.DefaultTitleBar;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.JSShareVO;
import com.melvezo.maojiuhui.share.ShareVO;
import com.melvezo.maojiuhui.view.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The app's H5 page (route /webview, extras "url" and "title"): a pull-to-refresh web view whose
 * page reaches the app through the "android" JS object (AndroidInterface): it can route into the
 * app, open WeChat, and show a share button with the share data it sets.
 */
public class SmartRefreshWebActivity extends SimpleActivity {
    DefaultTitleBar barBaseWebview;
    LinearLayout llContainer;
    ImageView imgBack;

    AgentWeb agentWeb;
    JSShareVO shareData;
    private String title;
    /**
     * Makes sure the share action is added to the title bar only once, however many messages
     * arrive.
     */
    private boolean shareShown;

    /** Message 1: whether the page can be shared; message 2: the page's share data. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler runs on the main looper, so the title bar is changed on the UI thread
            // whichever thread posts; a message without a JSShareVO is dropped.
            JSShareVO vo = (JSShareVO) msg.obj;
            if (vo == null) {
                return;
            }
            // Message 2 always replaces the share data. Any other message fills it only when none
            // is held, so it never overwrites data that a message 2 has set.
            if (msg.what == 2 || shareData == null) {
                shareData = vo;
            }
            if (vo.isShareable() && !shareShown) {
                shareShown = true;
                barBaseWebview.addAction(new BaseTitleBar.Action() {
                    @Override
                    public String getText() {
                        return "分享";
                    }

                    @Override
                    public int getDrawable() {
                        return 0;
                    }

                    @Override
                    public void performAction(View view) {
                        showShare();
                    }
                });
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void initEventAndData() {
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // An empty URL shows a toast and closes the screen at once.
        if (StringUtil.isEmpty(url)) {
            showToast("加载Url为空");
            finish();
            return;
        }
        if (!url.startsWith("http")) {
            // A URL that does not start with "http" (a test that also lets "https" through) is
            // taken as a path on the web host, e.g. "/news/1" becomes the host followed by
            // "/news/1".
            url = RetrofitHelper.sharedInstance().getHttpWebHost() + url;
        }
        // A title from the extras stays fixed; without one the bar starts blank and takes the
        // page's own title in onReceivedTitle.
        barBaseWebview.setTitle(title == null ? "" : title);
        barBaseWebview.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final SmartRefreshWebLayout webLayout = new SmartRefreshWebLayout(this);
        webLayout.smarkLayout.setOnRefreshListener(refreshLayout -> {
            agentWeb.getLoader().reload();
            // The refresh indicator stops as soon as the reload starts, not when the page finishes
            // loading.
            webLayout.smarkLayout.finishRefresh();
        });
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(llContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebSettings(WebDefaultSettingsManager.getInstance())
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(android.webkit.WebView view, String newTitle) {
                        if (StringUtil.isEmpty(title)) {
                            barBaseWebview.setTitle(newTitle);
                        }
                    }
                })
                .setWebLayout(webLayout)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(null);
        // The object is added before loadUrl because a WebView exposes an added Java object only
        // to pages loaded after it was added.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(agentWeb, this, handler));
        agentWeb.getLoader().loadUrl(url);
    }

    final void showShare() {
        final ShareDialog dialog = ShareDialog.newInstance();
        dialog.setOnClickMedia(new ShareDialog.OnClickMedia() {
            @Override
            public void clickMedia(SHARE_MEDIA media) {
                if (shareData != null && shareData.getInfo() != null) {
                    // WEIXIN_CIRCLE uses the circle data and any other target gets the WEIXIN
                    // data; a missing entry shares nothing.
                    ShareVO vo = media == SHARE_MEDIA.WEIXIN_CIRCLE ? shareData.getInfo().getWEIXIN_CIRCLE() : shareData.getInfo().getWEIXIN();
                    if (vo != null) {
                        dialog.share(vo);
                    }
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show(getSupportFragmentManager(), "ShareDialog");
    }

    public void onClick(View v) {
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // agentWeb is null when initEventAndData returned early, and this check keeps the back key
        // working in that case.
        if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb != null && agentWeb.back()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
