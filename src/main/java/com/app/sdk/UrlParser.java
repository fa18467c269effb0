package com.app.sdk;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Reads a page id and its parameters out of a route URL. */
public class UrlParser {
    /** The URL's query parameters; empty for an empty URL. */
    public static Map<String, Object> parseParams(String url) {
        Map<String, Object> params = new HashMap<>();
        if (url == null || url.isEmpty()) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }
        return params;
    }

    /** The page a route URL names: its path. */
    public static String getPageId(Uri uri) {
        return uri.getPath();
    }
}
