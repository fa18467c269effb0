/*
 * Works out a language tag such as en-US, using a private preferences file named locale.
 * getLanguage chooses the source. In ENGLISH_ONLY mode, or when the user does not follow the
 * system, a stored default language is used, with a fixed fallback. When following the system,
 * which is the default, the stored current system language is returned. formatLanguageTag turns
 * underscores in each result into hyphens.
 */
package com.ralreno.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleHelper {
    private static final String DEFAULT_LANGUAGE_KEY = "defaultLanguage";

    // 本地语言与国家信息
    private static final String LOCALE_PREFS_NAME = "locale";
    // default语言名称
    public static final String DEFAULT_LANGUAGE_NAME = "Default";
    // 语言与国家链接的符号
    public static final String SPLIT_LANGUAGE_COUNTRY = "-";

    public static final String CURRENT_SYS_LANGUAGE = "current_sys_language";
    /** 跟随系统语言 */
    public static final String FOLLOW_SYS_LANGUAGE = "followSysLanguage";

    private static String resolveLanguage(Context context, String language, String country) {
        SharedPreferences pref = getPreferences(context);
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            // A stored defaultLanguage value always wins and the given pair is only the fallback,
            // so ENGLISH_ONLY yields en-US only while no default is stored.
            String resolveLanguage = pref.getString(DEFAULT_LANGUAGE_KEY,
                    contactLangAndCountry(language, country));
            return formatLanguageTag(resolveLanguage);
        } else {
            // When either part is empty, the fallback is Default-Default.
            String resolveLanguage = pref.getString(DEFAULT_LANGUAGE_KEY,
                    contactLangAndCountry(DEFAULT_LANGUAGE_NAME, DEFAULT_LANGUAGE_NAME));
            return formatLanguageTag(resolveLanguage);
        }
    }

    public static String contactLangAndCountry(String language, String country) {
        // For example, zh and CN give zh-CN; StringUtils.repNull is applied to each part before
        // joining.
        return StringUtils.repNull(language) + SPLIT_LANGUAGE_COUNTRY + StringUtils.repNull(country);
    }

    public static String getCurrentSysLanguage(Context context) {
        // This key is only read in this class, and an unset key gives an empty tag.
        return formatLanguageTag(getPreferences(context).getString(CURRENT_SYS_LANGUAGE, ""));
    }

    public static boolean getFollow(Context context) {
        // An unset flag counts as following the system language.
        return getPreferences(context).getBoolean(FOLLOW_SYS_LANGUAGE, true);
    }

    public static String getLang(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Reads the current locale from the resources, not from the preferences, giving for
        // example zh-CN.
        return contactLangAndCountry(locale.getLanguage(), locale.getCountry());
    }

    public static String getLanguage(Context context) {
        return LanguageConstants.LANGUAGE_OPTION == LanguageConstants.LANGUAGE_PARAM.ENGLISH_ONLY ? resolveLanguage(context, "en", "US")
                : getFollow(context) ? getCurrentSysLanguage(context) : resolveLanguage(context, "", "");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(LOCALE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 将语言标识中的下划线替换为连接符
     * 
     * @param languageTag
     */
    private static String formatLanguageTag(String languageTag) {
        // For example, a stored zh_CN becomes zh-CN, matching the tags that contactLangAndCountry
        // builds.
        return StringUtils.repNull(languageTag).replace("_", SPLIT_LANGUAGE_COUNTRY);
    }

}
