// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): the chat screen's look.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBarStyle;
    public boolean titleCenter;
    public boolean hideKeyboardOnEnterConsult;
}
