/*
 * Static helpers that turn millisecond timestamps into formatted text, day and year counts and day
 * boundaries, and turn text or date fields back into timestamps. Most methods build a fresh
 * SimpleDateFormat or Calendar on each call in the default time zone, so the only mutable state
 * shared between calls is serverTimeOffset. setServerTime records the gap between a server clock
 * and the device clock, and getServerTime, getTimeAfterNow, isToday and isNowBetween apply that
 * gap. The other methods read the device clock or take times as arguments. A time of 0 is shown as
 * "--" by both getTimeFormat overloads and gives year 0 in getYear.
 */
package com.lorravex.zl.util;

import com.bridelia.utils.StringUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Durations in milliseconds; isOneHourLater, isTwoHourLater, isOneDayLater and the relative
     * getTimeFormat compare elapsed times against them.
     */
    static final public int millisPerTwoHours = 2 * 3600 * 1000;
    static final public int millisPerHour = 3600 * 1000;
    static final public int millisPerMinute = 60 * 1000;
    static final public int millisPerDay = 24 * 3600 * 1000;
    // int overflow: 365 * millisPerDay does not fit in an int, the value is 1471228928
    static final public int millisPerYear = 365 * millisPerDay;
    /**
     * Patterns for SimpleDateFormat, where HH is the 0-23 hour, MM the month and mm the minutes.
     */
    static final public String timeFormatHms = "HH:mm:ss";
    static final public String timeFormatHm = "HH:mm";
    static final public String dateFormatYmd = "yyyy-MM-dd";
    static final public String dateFormatShortYear = "yy-MM-dd";
    static final public String dateFormatDotted = "yyyy.MM.dd";
    static final public String dateTimeFormatHm = "yyyy-MM-dd HH:mm";
    static final public String dateTimeFormatHmSpaced = "yyyy-MM-dd  HH:mm"; // with 2 spaces.
    static final public String dateTimeFormatHms = "yyyy-MM-dd HH:mm:ss";
    static final public String dateFormatMdHm = "MM-dd HH:mm";
    static final public String dateFormatCompact = "yyyyMMdd";
    static final public String yearMonthFormat = "yyyy-MM";
    static final public String yearMonthCompactFormat = "yyyyMM";

    static final public String dateFormatChinese = "yyyy\u5e74MM\u6708dd\u65e5";     // yyyy年MM月dd日, such as "2012年12月01日"
    static final public String dateFormatChineseShort = "yyyy\u5e74M\u6708d\u65e5";   // yyyy年M月d日, such as "2012年12月1日"

    /**
     * 获取N天之前时间
     *
     * @param days -
     * @return 时间
     */
    public static long getTimeBeforeNow(int days) {
        Date now = new Date();
        // Reads the device clock, not getServerTime; the 24L makes the product a long, so large
        // day counts are not cut to int.
        now.setTime(now.getTime() - days * 24L * 3600 * 1000);
        return now.getTime();
    }

    /**
     * 获取N天之后时间
     *
     * @param days -
     * @return 时间
     */
    public static long getTimeAfterNow(int days) {
        Date now = new Date();
        // Starts from the server-adjusted clock; the Date created above only carries the result.
        now.setTime(TimeUtil.getServerTime() + days * 24L * 3600 * 1000);
        return now.getTime();
    }

    /**
     * 获取现在的时间
     *
     * @return 时间
     */
    public static long getNow() {
        Date now = new Date();
        return now.getTime();
    }

    /**
     * 时间格式化
     *
     * @param time   -
     * @param format -
     * @return 格式化后的时间
     */
    public static String getTimeFormat(long time, String format) {
        String str;
        // A zero timestamp is treated as unset and shown as "--" instead of the epoch.
        if (time == 0) {
            str = "--";
        } else {
            Date date = new Date(time);
            DateFormat df = new SimpleDateFormat(format);
            str = df.format(date);
        }
        return str;
    }

    /**
     * 获取是某一年
     *
     * @param time -
     * @return 年份
     */
    public static int getYear(long time) {
        int year = 0;
        if (time != 0) {
            String afterYear = getTimeFormat(time, dateFormatYmd);
            // The yyyy-MM-dd text begins with the four-digit local year, so only its first four
            // characters are parsed.
            year = Integer.parseInt(afterYear.substring(0, 4));
        }
        return year;
    }

    /**
     * 当前时间加一年
     *
     * @param time
     * @return
     */
    public static String getAfterYear(long time) {
        // Calendar.add keeps the month and day where it can, so a February 29 start becomes
        // February 28 of the next year; the result is formatted as yyyy-MM-dd.
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, 1);//把日期往后增加一年.整数往后推,负数往前移动
        Date nowDate = calendar.getTime(); //这个时间就是日期往后推一年的结果
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatYmd);
        return formatter.format(nowDate);
    }

    /**
     * 获取带刚刚及小时数字的时间
     *
     * @param time   - 需要格式化的时间
     * @param format - 格式
     * @return 字符串
     */
    public static String getTimeFormat(long time, String format, boolean isFullTime) {
        String str;
        if (time == 0) {
            str = "--";
        } else {
            Date date = new Date(time);
            long current = TimeUtil.getNow();
            // Measured against the device clock; a time in the future gives a negative delt and so
            // falls into the first branch.
            long delt = current - time;
            if (delt < millisPerHour) {
                str = "刚刚";
            } else if (delt < millisPerDay) {
                // Partial hours round up: 90 minutes gives "2小时" and 23.5 hours gives "24小时".
                long hours = (long) Math.ceil(delt / (3600.0 * 1000));
                str = "" + hours + "小时";
            } else {
                // At a day or more, the given pattern is used, as in the two-argument overload.
                DateFormat df = new SimpleDateFormat(format);
                str = df.format(date);
            }
        }
        return str;
    }

    /**
     * 判断两个时间是否是同一天
     *
     * @param time1 -
     * @param time2 -
     * @return 是否是同一天true , false
     */
    public static boolean isSameDay(long time1, long time2) {
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        // Compares year, month and day of month in the default time zone, ignoring the time of
        // day.
        return date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDate() == date2.getDate();
    }

    /**
     * 是否在一天之内
     *
     * @param start -
     * @param end - 结束
     * @return 是否在一天之内
     */
    public static boolean isOneDayLater(long start, long end) {
        boolean happen = false;
        // The bound is inclusive, so exactly one day counts; an end before start also passes,
        // because the difference is then negative.
        if (end - start <= millisPerDay) {
            happen = true;
        }

        return happen;
    }


    /**
     * 是否在一小时之内
     *
     * @param start -
     * @param end - 结束
     * @return 是否在一小时之内
     */
    public static boolean isOneHourLater(long start, long end) {
        boolean happen = false;
        // Same inclusive test as isOneDayLater, with a one-hour bound.
        if (end - start <= millisPerHour) {
            happen = true;
        }

        return happen;
    }

    /**
     * 是否在两个小时之内
     *
     * @param start -
     * @param end - 结束
     * @return 是否在两个小时之内
     */
    public static boolean isTwoHourLater(long start, long end) {
        boolean happen = false;
        // Same inclusive test again, with a two-hour bound.
        if (end - start <= millisPerTwoHours) {
            happen = true;
        }

        return happen;
    }

    /**
     * 是否是今天
     *
     * @param time
     * @return
     */
    public static boolean isToday(long time) {
        long current = TimeUtil.getServerTime();
        Date day = new Date(current);
        // Hours, minutes and seconds of the server-adjusted now are cleared to get the start of
        // the local day; any later time, future ones included, counts as today.
        day.setHours(0);
        day.setMinutes(0);
        day.setSeconds(0);
        return time > day.getTime();
    }


    /**
     * Server clock minus device clock, in ms; it stays 0 until setServerTime is called, and until
     * then getServerTime equals getNow.
     */
    private static long serverTimeOffset = 0;

    public static void setServerTime(long serverTime) {
        // Example: the server reports 1,000,500 while the device reads 1,000,000, so the offset is
        // 500 and every later getServerTime adds 500.
        TimeUtil.serverTimeOffset = serverTime - TimeUtil.getNow();
    }

    public static long getServerTime() {
        return TimeUtil.getNow() + TimeUtil.serverTimeOffset;
    }

    public static String String2Format(String mydate, String myfmt, String newfmt) {
        SimpleDateFormat formatter = new SimpleDateFormat(myfmt);
        SimpleDateFormat format = new SimpleDateFormat(newfmt);
        // Stays empty if parsing fails, so callers get "" instead of an exception.
        String dTime = "";
        try {
            java.util.Date curDate = formatter.parse(mydate);//将日期字符串转换成Date格式
            dTime = format.format(curDate);//用新的时间格式转换日期
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dTime;

    }

    /**
     * 判断当前服务器时间是否在两个时间戳之间
     *
     * @param startTime -
     * @param endTime -
     * @return 是否在两者之间 true , false
     */
    public static boolean isNowBetween(String startTime, String endTime) {
        boolean happen = false;
        // Both arguments are millisecond timestamps as text; empty or non-numeric input returns
        // false.
        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
            try {
                long start = Long.parseLong(startTime);
                long end = Long.parseLong(endTime);
                long now = TimeUtil.getServerTime();
                // Both bounds are exclusive, so a now equal to start or end is outside.
                if (now < end && now > start) {
                    happen = true;
                }
            } catch (Exception e) {
                // 非数字时间戳视为不在区间内
            }


        }
        return happen;
    }
    //格式：年－月－日 小时：分钟：秒

    /**
     * 将年月日的时间转为时间戳
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @param second
     * @return
     */
    public static long dataToStamp(int year, int month, int day, int hour, int minute, int second) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormatHms, Locale.CHINA);
        // Fields are joined without zero padding (month 3, day 5 give "3-5"), which the padded
        // pattern still parses; month is 1-based here, and the lenient parser rolls month 13 into
        // January of the next year.
        String time = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
        String res = null;
        try {
            Date e = simpleDateFormat.parse(time);
            long ts = e.getTime();
            res = String.valueOf(ts);
            res = res.substring(0, 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringUtils.toLong(res);
    }

    public static long formatToStamp(String str, String format) {

        // Only ParseException is caught here; on a failure res stays null and is still passed to
        // StringUtils.toLong.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        String res = null;
        try {
            Date e = simpleDateFormat.parse(str);
            long ts = e.getTime();
            res = String.valueOf(ts);
            // Math.min keeps a string shorter than 13 characters whole, where substring(0, 13)
            // would throw.
            res = res.substring(0, Math.min(13, res.length()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return StringUtils.toLong(res);
    }

    /***
     * 根据传入参数获取相应年月某月的最后一天
     * @param year 年
     * @param month 月
     * @return
     */
    public static Date getSupportEndDayofMonth(final int year, final int month) {
        // month goes straight into Calendar's 0-based field, so a 1-based month such as 2 for
        // February selects the first of the next month, and stepping back a day gives the last day
        // of the requested month at 23:59:59; month 12 rolls into the next year and yields
        // December 31.
        Calendar cal = Calendar.getInstance();
        // 年
        cal.set(Calendar.YEAR, year);
        // 月，Calendar里的月是从0开始
        cal.set(Calendar.MONTH, month);
        // 日，设为一号
        cal.set(Calendar.DATE, 1);
        // 小时
        cal.set(Calendar.HOUR_OF_DAY, 23);
        // 分
        cal.set(Calendar.MINUTE, 59);
        // 秒
        cal.set(Calendar.SECOND, 59);
        cal.add(Calendar.DATE, -1); // 一号减一天为上个月最后一天
        return cal.getTime();
    }

    /**
     * 秒转换成 分:秒
     *
     * @param second 总秒数
     * @return 转换后的字符串model
     */
    public static String getSecondFormat(int second) {
        // Integer division gives whole minutes and % gives the rest: 125 gives "02:05", and more
        // than 99 minutes prints in full, so 6000 gives "100:00".
        return unitFormat(Math.round(second / 60)) + ":" + unitFormat(second % 60);
    }

    public static String unitFormat(int num) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; negative and two-digit values print unchanged.
        if (num >= 0 && num < 10) {
            retStr = "0" + Integer.toString(num);
        } else {
            retStr = "" + num;
        }
        return retStr;
    }

    /**
     * 获取两个时间相差的天数
     *
     * @param startTime - 开始时间
     * @param endTime   - 结束时间
     * @return 相差天数
     */
    public static int betweenDays(long startTime, long endTime) {
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);

        Calendar c1 = Calendar.getInstance();
        c1.setTime(startDate);
        // Both ends are moved to local midnight so that only calendar days count; rounding rather
        // than truncating absorbs 23- and 25-hour days at daylight-saving changes. Example: 23:00
        // to 01:00 the next day gives 1.
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(endDate);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (1000.0 * 3600 * 24));

    }


    /**
     * 获取后n天或前前n天的数据
     *
     * @param time - 开始时间
     * @param day  - 天数
     * @return 几号（正数为后几天，负数为前几天）
     */
    public static long getLaterDay(long time, int day) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moves by calendar days, keeping the wall-clock time across daylight-saving changes; a
        // negative day moves back.
        calendar.add(Calendar.DATE, day);
        Date nowDate = calendar.getTime(); //这个时间就是日期往后推n天的结果
        return nowDate.getTime();
    }

    /**
     * 毫秒数转换成天数
     *
     * @param time
     * @return 天数
     */
    public static int timeToDay(long time) {
        // Rounds away from zero: 1 ms gives 1, exactly one day gives 1, one day plus 1 ms gives 2,
        // and 0 gives 0.
        return new BigDecimal(time).divide(new BigDecimal(millisPerDay), 0, BigDecimal.ROUND_UP).intValue();
    }

    /**
     * 毫秒数转换成年数
     *
     * @param time
     * @return 年数
     */
    public static int timeToYear(long time) {
        // 365L keeps the divisor in long arithmetic; as in timeToDay, any remainder rounds up, so
        // one day gives 1 and 366 days gives 2.
        return new BigDecimal(time).divide(new BigDecimal(365L * millisPerDay), 0, BigDecimal.ROUND_UP).intValue();
    }

    public static int daysBetween(String startTime, String endTime) {
        long days = 0;
        try {
            // Both strings must be yyyy-MM-dd; if either fails to parse, 0 is returned.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYmd);
            Calendar cd = Calendar.getInstance();
            cd.setTime(sdf.parse(startTime));
            long time1 = cd.getTimeInMillis();
            cd.setTime(sdf.parse(endTime));
            long time2 = cd.getTimeInMillis();
            // Whole days by truncating division of the midnight timestamps: consecutive days give
            // 1, and an end before start gives a negative count.
            days = Integer.parseInt(String.valueOf((time2 - time1) / millisPerDay));
            return (int) days;
        } catch (ParseException e) {
            return 0;
        }
    }
}
