// Stand-in for AgentWeb 1.x (com.just.library, not served): cookies through android.webkit.CookieManager.
package com.just.library;

import android.webkit.CookieManager;

public class AgentWebConfig {
    public static void syncCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
        CookieManager.getInstance().flush();
    }

    public static void removeSessionCookies() {
        CookieManager.getInstance().removeSessionCookies(null);
    }
}
