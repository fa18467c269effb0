/*
 * Mutable set of pager scroll values: offset, position, size and page count.
 */
package com.app.sdk;

public final class ScrollState {
    public float offset;
    public int position;
    public int width;
    public int height;
    public int pageCount;
}
