/* Stand-in for the NetEase NIM UI kit (not served): kit options */
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}
