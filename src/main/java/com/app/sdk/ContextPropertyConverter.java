/*
 * Log converter that outputs a named property, taken from the option given at start. The value
 * comes from the logger context's property map first and then from Java system properties. It
 * returns null if neither has the key.
 */
package com.app.sdk;

public final class ContextPropertyConverter extends RecordFormatter {
    public String propertyKey;

    @Override
    public String convert(LogRecord logRecord) {
        // This placeholder is returned when start found no option and so never set the key.
        if (this.propertyKey == null) {
            return "Property_HAS_NO_KEY";
        }
        String str = (String) logRecord.getLoggerContextVO().getPropertyMap().get(this.propertyKey);
        return str != null ? str : System.getProperty(this.propertyKey);
    }

    @Override
    public void start() {
        // Without a first option, super.start is skipped and propertyKey stays null.
        String firstOption = getFirstOption();
        if (firstOption != null) {
            this.propertyKey = firstOption;
            super.start();
        }
    }
}
