/*
 * Turns a log record's timestamp into text with a TimestampFormatter that start() builds once. The
 * pattern comes from getDatePattern(), and a null pattern or ISO8601 both become yyyy-MM-dd
 * HH:mm:ss,SSS. start() must run before convert(), because formatter is null until then.
 */
package com.app.sdk;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateConverter extends RecordFormatter {

    public TimestampFormatter formatter = null;

    private Locale parseLocale(String localeStr) {
        // "en,US" gives Locale("en","US"); "fr" with no comma gives Locale("fr"); any parts after
        // the second are ignored.
        String[] parts = localeStr.split(",");
        if (parts.length > 1)
            return new Locale(parts[0], parts[1]);
        else
            return new Locale(parts[0]);
    }

    @Override
    public String convert(LogRecord log) {
        long now = log.getTimeStamp();
        return formatter.format(now);
    }

    @Override
    public void start() {
        String datePattern = getDatePattern();
        if (datePattern == null)
            datePattern = "yyyy-MM-dd HH:mm:ss,SSS";

        if (datePattern.equals("ISO8601")) {
            datePattern = "yyyy-MM-dd HH:mm:ss,SSS";

        }
        TimeZone tz = TimeZone.getDefault();
        Locale locale = Locale.ENGLISH;

        List<String> optList = getOptionList();

        if (optList != null) {
            if (optList.size() > 1) {
                // Option 1 names the time zone and option 2 the locale; option 0 is not read here,
                // and an unknown zone ID becomes GMT per TimeZone.getTimeZone.
                tz = TimeZone.getTimeZone(optList.get(1));
            }

            if (optList.size() > 2) {
                locale = parseLocale(optList.get(2));

            }

        }

        try {
            formatter = new TimestampFormatter(datePattern, locale);
        } catch (IllegalArgumentException e) {
            addWarn("Could not instantiate SimpleDateFormat with pattern " +
                    datePattern, e);
            // fall back to the default pattern
            formatter = new TimestampFormatter("yyyy-MM-dd HH:mm:ss,SSS", locale);
        }

        formatter.setTimeZone(tz);
    }

}
