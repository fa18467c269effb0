/*
 * Converts a logback event's level to a syslog severity number for printing.
 */
package com.app.sdk;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.Level;

public class LevelConverter {
    // Maps logback levels to syslog severities (7 debug, 6 info, 4 warning, 3 error).
    public static int toSyslogPriority(ILoggingEvent loggingEvent) {
        Level logbackLevel = loggingEvent.getLevel();
        int levelInt = logbackLevel.levelInt;
        // In logback, 5000 is TRACE and 10000 is DEBUG, so both fall through to severity 7.
        if (levelInt != 5000 && levelInt != 10000) {
            if (levelInt == 20000) {
                return 6;
            }
            if (levelInt == 30000) {
                return 4;
            }
            if (levelInt == 40000) {
                return 3;
            }
            // Any other level, such as OFF or ALL, has no severity and is rejected.
            throw new IllegalArgumentException("Level " + logbackLevel + " is not a valid level for a printing method");
        }
        return 7;
    }
}
