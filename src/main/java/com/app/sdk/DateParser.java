/*
 * Pulls a date out of free text. The regex built by the ArchiveFileSource finds the first match,
 * and its first capture group is parsed with a SimpleDateFormat built from the same source's
 * FormatSpec. Any failure comes back as null.
 */
package com.app.sdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateParser implements StringParser<Date> {
    private final SimpleDateFormat dateFormat;
    private final Pattern pattern;

    public DateParser(ArchiveFileSource cacheFile) {
        this.dateFormat = this.createDateFormat(cacheFile);
        this.pattern = Pattern.compile(cacheFile.buildRegex(true, false));
    }

    private String extractGroup(String input) {
        Matcher m = this.pattern.matcher(input);
        // No match, or a pattern without a capture group, gives "", which parse turns into null
        // through the ParseException.
        return m.find() && m.groupCount() >= 1 ? m.group(1) : "";
    }

    private SimpleDateFormat createDateFormat(ArchiveFileSource cacheFile) {
        FormatSpec<Object> spec = cacheFile.getFormatSpec();
        String format = spec != null ? spec.getDateFormat() : "yyyy-MM-dd";
        // Locale.US fixes month and day names, so parsing does not follow the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        // With no spec the JVM default zone is set; a spec whose zone is null leaves the
        // formatter's own zone unchanged.
        TimeZone timeZone = spec != null ? spec.getTimeZone() : TimeZone.getDefault();
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }

        return simpleDateFormat;
    }

    public Date parseDate(String time) throws ParseException {
        return this.dateFormat.parse(time);
    }

    @Override
    public Date parse(String input) {
        Date val;
        try {
            val = this.parseDate(this.extractGroup(input));
        } catch (ParseException ex) {
            val = null;
        }

        return val;
    }
}
