/*
 * Checks text against one precompiled email pattern; null gives false.
 */
package com.bridelia.utils;

import java.util.regex.Pattern;

/**
 * 表单项校验
 */
public class FormItemUtil {
    /**
     * "a.b+c@x-y.com" matches; "a@localhost" fails because the domain needs at least one dot.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
