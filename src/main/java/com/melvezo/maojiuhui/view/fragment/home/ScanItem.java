/*
 * Has no data; its type alone pairs it with ScanItemViewBinder rows.
 */
package com.melvezo.maojiuhui.view.fragment.home;

public class ScanItem {

    public ScanItem() {

    }
}
