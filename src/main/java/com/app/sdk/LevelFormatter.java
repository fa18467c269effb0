/*
 * Formats a log record as only its level's string form.
 */
package com.app.sdk;

public class LevelFormatter extends RecordFormatter {

    @Override
    public String format(LogRecord record) {
        return record.getLevel().toString();
    }
}
