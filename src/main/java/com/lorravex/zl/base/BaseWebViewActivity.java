/*
 * Shows a web page inside the app with pull-to-refresh, cookies, title handling and download
 * notices. onCreate reads the Intent extras in initData before the base setup, so an empty or .pdf
 * url leads to finish, and a relative url is prefixed with the web host. initEventAndData then
 * builds the refreshable layout, writes the cookies and creates the AgentWeb instance that loads
 * url into llContainer. Activity lifecycle calls are forwarded to AgentWeb, and both the back key
 * and the title bar's left button go through close.
 */
package com.lorravex.zl.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.just.library.AgentWeb;
import com.just.library.AgentWebConfig;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.bridelia.utils.PackageUtils;
import com.bridelia.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.SmartRefreshWebLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 公用的H5加载页面
 */
public class BaseWebViewActivity extends SimpleActivity {

    @BindView(R.id.bar_base_webview)
    protected DefaultTitleBar barBaseWebview;
    @BindView(R.id.ll_container)
    protected LinearLayout llContainer;
    @BindView(R.id.img_back)
    protected ImageView imgBack;

    protected AgentWeb agentWeb;
    protected SmartRefreshWebLayout webLayout;
    protected SmartRefreshLayout refreshLayout;

    /**
     * When true, it also hides the bar's back image and adds the slide-down animation in close.
     */
    private boolean isInBottom; // 是否是从底部进入的
    private String title;
    private String url;

    /**
     * Both clients only call super and add no behavior; the title logic lives in titleCallback
     * instead.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    protected ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String newTitle) {
            // A page's own title fills the bar only when the Intent gave none, so an explicit
            // title always wins.
            if (StringUtil.isEmpty(BaseWebViewActivity.this.title)) {
                barBaseWebview.setTitleTxt(newTitle);
            }
        }
    };

    protected com.just.library.DownLoadResultListener downloadListener = new com.just.library.DownLoadResultListener() {
        @Override
        public boolean onDownLoadResultCallback(boolean result, Uri path, String localPath) {
            if (result) {
                showToast("文件" + path.getLastPathSegment() + "下载完成,文件存储在" + localPath);
            } else {
                showToast("文件下载失败");
            }
            // The download result is passed back to AgentWeb unchanged after the toast.
            return result;
        }
    };

    @Override
    protected int getLayoutId() {
        return com.lorravex.zl.R.layout.activity_base_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData runs before super.onCreate so url, title and isInBottom are already set when
        // the base onCreate runs.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {

        // The back image shows only for pages not opened from the bottom.
        barBaseWebview.setLeftImage(!isInBottom);
        if (StringUtil.isNotEmpty(title)) {
            barBaseWebview.setTitleTxt(title);
        }

        webLayout = new SmartRefreshWebLayout(this); // 带下拉刷新的webview
        // The refresh layout is taken from the web layout, so its pull gesture wraps the WebView.
        // Over-scroll drag is turned off.
        refreshLayout = (SmartRefreshLayout) webLayout.getLayout();
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // agentWeb is assigned further down, and this listener only runs on a user pull
                // after that.
                agentWeb.getLoader().reload(); // 刷新当前网页
            }
        });

        // Cookies are written before go(url) below, so the first request already carries them.
        generateCookie(); // 设置cookie

        // Builds the web view into llContainer with the shared default settings, both clients, the
        // title callback, the download listener and the refreshable layout. It then loads url
        // immediately.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(llContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setIndicatorColor(getResources().getColor(com.lorravex.zl.R.color.C6))
                .setAgentWebSettings(WebDefaultSettingsManager.getInstance())
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setReceivedTitleCallback(titleCallback)
                .setWebLayout(webLayout)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .addDownLoadResultListener(downloadListener)
                .createAgentWeb()
                .ready()
                .go(url);

        barBaseWebview.setLeftClickListener(view -> close());
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        isInBottom = intent.getBooleanExtra("isInBottom",false);

        // Three cases. An empty url finishes with a toast. A url ending in '.pdf' goes to the PDF
        // viewer with the same title. Any url not starting with 'http' or 'Http' is treated as
        // relative, e.g. 'news/1' becomes host + 'news/1', while 'https' urls pass unchanged since
        // they start with 'http'.
        if (StringUtil.isEmpty(url)) {
            finish();
            showToast("加载Url为空");
        } else if (url.endsWith(".pdf")) {
            BasePDFViewActivity.startBasePDFViewActivity(this, title, url);
            finish();
        } else if (!url.startsWith("Http") && !url.startsWith("http")) {
            url = RetrofitHelper.sharedInstance().getHttpWebHost() + url;
        }
    }

    public String getDomain(String str) {
        int firstPostion = 0;
        int secondPostion = 0;
        int total = 0;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '/') {
                total++;
                if (total == 2) {
                    firstPostion = i;
                } else if (total == 3) {
                    secondPostion = i;
                }
            }
        }

        if (secondPostion == 0) {
            secondPostion = str.length();
        }

        return str.substring(firstPostion + 1, secondPostion);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is forwarded to AgentWeb's WebView after the activity's own
        // handling.
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page rather than going back through web history, and returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            close();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 为web设置cookie
     */
    public void generateCookie() {

        // Turns cookie acceptance on and clears session cookies before writing the fresh set.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        AgentWebConfig.removeSessionCookies();

        // Every cookie is written to the domain from getCookieDomain. The version and agent
        // cookies are set whether or not a user is logged in.
        AgentWebConfig.syncCookie(getCookieDomain(), "appVersion=" + PackageUtils.getVerName(MyApplicationContext.context));
        AgentWebConfig.syncCookie(getCookieDomain(), "agent=AndroidApp");

        // The user id, token, mobile and names are added only for a logged-in user.
        if (UserManager.sharedInstance().isLogin()) {
            UserVO userVO = UserManager.sharedInstance().user;
            AgentWebConfig.syncCookie(getCookieDomain(), "userId=" + userVO.getUserId());
            AgentWebConfig.syncCookie(getCookieDomain(), "token=" + userVO.getToken());
            AgentWebConfig.syncCookie(getCookieDomain(), "mobile=" + userVO.getMobile());

            try {
                // Names are URL-encoded as UTF-8 so non-ASCII text fits in a cookie value, and
                // empty names are skipped.
                if (StringUtil.isNotEmpty(userVO.getClientName())) {
                    String encodedClientName = URLEncoder.encode(userVO.getClientName(), "UTF-8");
                    AgentWebConfig.syncCookie(getCookieDomain(), "clientName=" + encodedClientName);
                }

                if (StringUtil.isNotEmpty(userVO.getUserName())) {
                    String encodedUserName = URLEncoder.encode(userVO.getUserName(), "UTF-8");
                    AgentWebConfig.syncCookie(getCookieDomain(), "userName=" + encodedUserName);
                }
            } catch (UnsupportedEncodingException e) {
                Log.e("cookie setting", "client name encode exception");
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取 域名
     */
    public String getCookieDomain() {
        // Starts from the web host, or the url's host part when that host is empty.
        String baseUrl = RetrofitHelper.sharedInstance().getHttpWebHost();
        if (StringUtil.isEmpty(baseUrl)) {
            baseUrl = getDomain(url);
        }

        if (baseUrl.lastIndexOf(":") > 6) {
            baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf(":"));
        }

        return baseUrl.substring(baseUrl.indexOf("."));
    }

    /**
     * 关闭
     */
    final void close() {
        // Finishes first, then swaps in a downward slide as the exit animation when the page came
        // in from the bottom.
        finish();
        if (isInBottom) {
            overridePendingTransition(com.lorravex.zl.R.anim.push_up_in, com.lorravex.zl.R.anim.push_down_out);
        }
    }

}
