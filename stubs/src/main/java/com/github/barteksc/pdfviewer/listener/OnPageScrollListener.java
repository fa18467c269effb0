/*
 * Stand-in for android-pdf-viewer's scroll listener (the library is not served): told the page
 * shown at the top and how far the document is scrolled, 0 to 1.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
