/*
 * Builds the web screen from an intent carrying "url" and "title" extras, after initSdk has
 * pointed the app's hosts at the backend. One test checks the loaded address, the container and
 * the cookie. The other checks that a .pdf address is handed on to the PDF screen unchanged and
 * that the web screen finishes.
 */
package com.lorravex.zl.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;

import com.lorravex.zl.ZlTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An H5 path is shown from the web host in a WebView with the app's cookies; a PDF address goes to
 * the PDF screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // initSdk returns the Application, which is used here as the intent's context.
        app = ZlTestSupport.initSdk();
    }

    private BaseWebViewActivity open(String url) {
        Intent intent = new Intent(app, BaseWebViewActivity.class).putExtra("url", url).putExtra("title", "帮助");
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void anH5PathLoadsFromTheWebHost() {
        BaseWebViewActivity activity = open("h5/help.html");
        // The expected address is the backend URL followed directly by the path, so a relative
        // path is resolved against the web host with nothing inserted between them.
        assertEquals(ZlTestSupport.backend().url() + "h5/help.html", shadowOf(activity.agentWeb.getWebView()).getLastLoadedUrl());
        // A child in the container shows the web view was attached.
        assertTrue(activity.llContainer.getChildCount() > 0);
        assertTrue(CookieManager.getInstance().getCookie(activity.getCookieDomain()).contains("agent=AndroidApp"));
    }

    @Test
    public void aPdfAddressOpensThePdfScreen() {
        BaseWebViewActivity activity = open("agreements/privacy.pdf");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasePDFViewActivity.class.getName(), next.getComponent().getClassName());
        // The PDF address is passed on exactly as given, without the host prefix.
        assertEquals("agreements/privacy.pdf", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
