package com.app.sdk;

import android.net.Uri;

/** Small readings of URLs. */
public class UrlUtils {
    /** Whether the text is an absolute URL with a scheme and a host. */
    public static boolean isUrl(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(text);
        return uri.getScheme() != null && uri.getHost() != null;
    }

    /** The last path segment of the URL, without its query; empty when there is none. */
    public static String parseFileName(String url) {
        if (url == null) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }
}
