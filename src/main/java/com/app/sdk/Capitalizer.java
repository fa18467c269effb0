/*
 * Upper-cases the first character of a name and keeps the rest unchanged; null or empty names are
 * returned as given.
 */
package com.app.sdk;

public class Capitalizer implements NameFormatter {
    @Override
    public String format(Object proto_requester, String name, Object shortName) {
        if (name == null || name.length() == 0) {
            return name;
        }
        StringBuilder result = new StringBuilder(name.length());
        result.append(Character.toUpperCase(name.charAt(0)));
        result.append(name.substring(1));
        return result.toString();
    }
}
