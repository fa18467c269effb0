// Stand-in for Umeng Social share (com.umeng.socialize, not served): mini-program switches.
package com.umeng.socialize;

public class Config {
    public static int miniType;

    public static void setMiniTest() {
        miniType = 1;
    }

    public static void setMiniPreView() {
        miniType = 2;
    }
}
