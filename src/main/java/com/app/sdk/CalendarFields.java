/*
 * Declares a contract for reading and changing calendar fields, time zone, DST state and UTC
 * offset, backed by a java.util Calendar and TimeZone, and comparable through the raw Comparable
 * interface.
 */
package com.app.sdk;

import java.util.Calendar;
import java.util.TimeZone;

public interface CalendarFields extends Comparable {
    boolean isLenient();

    int getYear();

    int getMonth();

    int getDate();

    boolean isSet();

    void setMinute(int value);

    void setSecond(int value);

    void setMillis(int value);

    void setYear(int value);

    void setDay(int value);

    String getDisplayName();

    int getOffset();

    boolean isDst();

    TimeZone getTimeZone();

    Calendar getCalendar();

    void setOffset(int value);

    int getHour();

    int getRawOffset();

    int getWeekday();

    void setHour(int value);

    void setTimeZone(TimeZone timeZone);
}
