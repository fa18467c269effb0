/*
 * Splits a string at each '.' character, returning one piece per nextToken call until hasMore
 * turns false.
 */
package com.app.sdk;

public class DotTokenizer {
    private String text;
    // current index, -1 once all tokens are consumed
    private int position;

    public DotTokenizer(String text) {
        this.text = text;
        this.position = 0;
    }

    public boolean hasMore() {
        return position != -1;
    }

    public String nextToken() {
        if (position == -1) {
            return null;
        }
        // 46 is the code of '.'. Adjacent dots or a dot at either end yield empty tokens, and an
        // empty text yields one empty token.
        int index = text.indexOf(46, position);
        if (index == -1) {
            String item = text.substring(position);
            position = -1;
            return item;
        }
        String item = text.substring(position, index);
        position = index + 1;
        return item;
    }
}
