/*
 * Converts between epoch times, date strings and Date objects. Zone shifting and parseTimestamp
 * use a fixed GMT+08:00 zone, while formatting and parseDate use the device's default zone.
 */
package com.ralreno.oncon.api.util;

import android.text.TextUtils;

import com.ralreno.core.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
	
	

	/**
	 * Subtracts the gap between the GMT+08:00 offset and the local offset at that instant.
	 * Example: on a UTC+0 device, 12:00 becomes 04:00, and on a GMT+08:00 device the value is
	 * unchanged.
	 */
	public static long toLocalTime(long utcTime) {
		try {
			// serviceTimeZone
			TimeZone serviceTimeZone = TimeZone.getTimeZone("GMT+08:00");
			TimeZone localTimeZone = TimeZone.getDefault();

			int serviceOffset = serviceTimeZone.getOffset(utcTime);
			int localOffset = localTimeZone.getOffset(utcTime);

			return utcTime - (serviceOffset - localOffset);
		} catch (Exception e) {
			Log.e(e);
			return -1;
		}
	}

	/**
	 * The string is read as yyyy-MM-dd HH:mm:ss in the default zone, and empty or unparseable
	 * input counts as not before now.
	 */
	public static boolean isBeforeNow(String inviteTm) {
		if (TextUtils.isEmpty(inviteTm)) {
			return false;
		}
		try {
			Date d = parseDate(inviteTm, "-", ":");
			if (d == null) {
				return false;
			}
			if (d.before(new Date())) {
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A time equal to the current millisecond is not before now.
	 */
	public static boolean isBeforeNow(long inviteTm) {
		try {
		    Date d = new Date();
		    d.setTime(inviteTm);
			if (d.before(new Date())) {
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 解析时间
	 * 
	 * @param str
	 *            格式为yyyy-MM-dd HH:mm:ss
	 * @return long 格式为时间戳
	 */
	public static Long parseTimestamp(String str) {
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
			    "yyyy-MM-dd HH:mm:ss");
			// The string is taken as GMT+08:00 wall time, so "1970-01-01 08:00:00" gives 0. A
			// ParseException gives null.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			date = sdf.parse(str);
			if (date != null) {
				return date.getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

    public static String formatTime(long millis, String format) {
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

	/**
	 * @param dateSeparator
	 *            年月日之间的间隔符
	 * @param timeSeparator
	 *            时分秒之间的间隔符
	 */
	public static Date parseDate(String str, String dateSeparator,
			String timeSeparator) {
		try {
			// With "-" and ":" the pattern becomes yyyy-MM-dd HH:mm:ss. Any exception, including
			// one from a null string, returns null.
			SimpleDateFormat format = new SimpleDateFormat("yyyy"
					+ dateSeparator + "MM" + dateSeparator + "dd HH"
					+ timeSeparator + "mm" + timeSeparator + "ss");
			return format.parse(str);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 格式化，只返回天
	 */
	public static String formatDay(Date d) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
		return simpleDateFormat.format(d);
	}
	
}
