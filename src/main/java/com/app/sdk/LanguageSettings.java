/*
 * Single process-wide holder of a language string, which starts as "Java" and is changed through
 * the shared instance's setter.
 */
package com.app.sdk;

public class LanguageSettings {
    private static final LanguageSettings instance = new LanguageSettings();
    private String language = "Java";

    public static LanguageSettings getInstance() {
        return instance;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
