package com.melvezo.maojiuhui.util;

/**
 * Wraps an HTML fragment (a bulletin's body) into a page that fits the phone: a viewport, some
 * padding, and images no wider than the screen.
 */
public class HtmlFormatUtil {
    public static String FormatPaddingAddImage(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{padding:0 12px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }
}
