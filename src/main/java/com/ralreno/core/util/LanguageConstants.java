package com.ralreno.core.util;

public class LanguageConstants {
    /**
     * Not final. Setting ENGLISH_ONLY makes LocaleHelper.getLanguage take the "en-US" fallback
     * path.
     */
    public static LANGUAGE_PARAM LANGUAGE_OPTION = LANGUAGE_PARAM.LANGUAGE_MODIFIABLE;
    public static final String CHINESE_ABBR = "zh_CN";
    public static final String ENGLISH_ABBR = "en_US";
    public static final String SPAIN_ABBR = "es_rUS";

    public enum LANGUAGE_PARAM {
        /**
         * user can change the language
         */
        LANGUAGE_MODIFIABLE,
        /**
         * language is fixed in english,user can't change
         */
        ENGLISH_ONLY,
        ;
    }
}
