/*
 * Picks a localized text set on the first getInstance call. It uses ChineseStrings when the
 * default locale string starts with "zh" and EnglishStrings otherwise, and later locale changes do
 * not switch it.
 */
package com.app.sdk;

import java.util.Locale;

/**
 * SDK 文本
 */
public class SdkStrings {

    private static SdkStrings instance;

    public static SdkStrings getInstance(){
        if(instance == null){
            Locale locale = Locale.getDefault();
            if(locale.toString().startsWith("zh")){
                instance = new ChineseStrings();
            }else{
                instance = new EnglishStrings();
            }
        }
        return instance;
    }

    /**
     * The tip fields stay empty unless the chosen text set assigns them.
     */
    public String waitingTip = "";
    public String successTip = "";
    public String failTip = "";
    public String cancelTip = "";
    public String networkErrorTip = "";
}
