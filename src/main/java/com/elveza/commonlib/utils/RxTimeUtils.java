/*
 * Static helpers that convert between date-time strings, Date, Calendar and millisecond counts,
 * and that compare a parsed time with the current clock. Most parsing and formatting uses the
 * "yyyy-MM-dd HH:mm:ss" pattern, either through the shared DEFAULT_SDF or through the per-thread
 * instance from getDateFormat. Other methods build a new SimpleDateFormat on each call. Parse
 * failures are reported differently from method to method: -1, null, 0, an empty string, false, or
 * a thrown exception. The overdue, today, yesterday and elapse checks read the current time on
 * every call.
 */
package com.elveza.commonlib.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.log.XLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间(一般格式"yyyy-MM-dd HH:mm:ss")
 */

public class RxTimeUtils {
    /**
     * MSEC:毫秒
     * SEC:秒
     * MIN:分
     * HOUR:小时
     * DAY:天
     */
    public enum TimeUnit {
        MSEC, SEC, MIN, HOUR, DAY
    }

    /**
     * One instance shared by every default-format overload. It uses the device's default locale,
     * whereas getDateFormat uses Locale.CHINA.
     */
    public static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * 3,600 seconds. The constants below are 86,400 (one day), 1,296,000 (15 days) and 172,800
     * (two days), all in seconds, for getTimeElapse.
     */
    private static final int seconds_of_1hour = 60 * 60;
    private static final int seconds_of_1day = seconds_of_1hour * 24;
    private static final int seconds_of_15days = seconds_of_1day * 15;
    private static final int seconds_of_yesterday = seconds_of_1day * 2;
    /**
     * Holds one format per thread. getDateFormat fills it lazily with "yyyy-MM-dd HH:mm:ss".
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * 将毫秒数转为字符串
     * 毫秒-字符串
     *
     * @param millis 毫秒数
     * @return 指定格式的日期
     */
    public static String milliseconds2String(long millis) {
        return milliseconds2String(millis, DEFAULT_SDF);
    }

    /**
     * 将毫秒数转为字符串
     * 毫秒-字符串
     *
     * @param millis 毫秒数
     * @param format 时间格式
     * @return 指定格式的日期
     */
    public static String milliseconds2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 将字符串转为毫秒数
     * 字符串-到毫秒
     *
     * @param time 时间字符串
     * @return 毫秒数
     */
    public static long string2Milliseconds(String time) {
        return string2Milliseconds(time, DEFAULT_SDF);
    }

    /**
     * 将字符串转为毫秒数
     * 字符串-到毫秒
     *
     * @param time   时间字符串
     * @param format 时间格式
     * @return 毫秒数
     */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            // Returns -1 when the text does not match the pattern, so callers cannot tell a failed
            // parse from the instant one millisecond before the epoch.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 将字符串(格式:yyyy-MM-dd HH:mm:ss)转为日期
     * 字符串-到日期
     *
     * @param millis 时间字符串
     * @return 日期
     */
    public static Date string2Date(String millis) {
        return string2Date(millis, DEFAULT_SDF);
    }

    /**
     * 将字符串转为日期(时间戳)
     * 字符串-到日期
     *
     * @param time   时间字符串
     * @param format 时间格式
     * @return 日期
     */
    public static Date string2Date(String time, SimpleDateFormat format) {
        // A failed parse still produces a Date here, namely new Date(-1), rather than null.
        return new Date(string2Milliseconds(time, format));
    }

    /**
     * 将字符串转为日期
     * yyyy-MM-dd HH:mm:ss-Calendar
     *
     * @param strTime
     * @return
     */
    public static Calendar staring2Date(String strTime) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            // Parses with the per-thread "yyyy-MM-dd HH:mm:ss" format.
            date = RxTimeUtils.getDateFormat().parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.setTime(date);
        return calendar;
    }


    /**
     * 将字符串转为日期
     * yyyy-MM-dd-Calendar
     *
     * @param strTime
     * @return
     */
    public static Calendar staring2Calendar(String strTime) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            // Reads only the date part, so the Calendar is set to midnight of that day in the
            // default time zone.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.setTime(date);
        return calendar;
    }


    /**
     * 将字符串转为日期
     * yyyy年MM月dd-Calendar
     *
     * @param time
     * @return
     */
    public static Calendar staring3Calendar(String time) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy年MM月dd", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.setTime(date);
        return calendar;
    }

    /**
     * 将日期转为字符串(格式:yyyy-MM-dd HH:mm:ss)
     * 日期-字符串
     *
     * @param date 日期
     * @return 时间字符串
     */
    public static String date2String(Date date) {
        return date2String(date, DEFAULT_SDF);
    }

    /**
     * 将日期转为字符串
     * 日期-字符串
     *
     * @param date   日期
     * @param format 时间格式
     * @return 时间字符串
     */
    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * 日期-毫秒
     *
     * @param date 日期
     * @return 毫秒
     */
    public static long date2Milliseconds(Date date) {
        return date.getTime();
    }

    /**
     * 毫秒-日期
     *
     * @param millis 毫秒
     * @return 日期
     */
    public static Date milliseconds2Date(long millis) {
        return new Date(millis);
    }

    /**
     * 当前的毫秒数
     *
     * @return
     */
    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    /**
     * @return 获取系统当前时间(格式"yyyy-MM-dd HH:mm:ss")
     */
    public static String getCurTimeString() {
        return date2String(new Date());
    }

    /**
     * @return 获取系统当前时间
     */
    public static String getCurTimeString(SimpleDateFormat sdf) {
        return date2String(new Date(), sdf);
    }

    /**
     * 获取当前时间Calendar
     *
     * @return 获取系统当前时间
     */
    public static Calendar getCurTimeDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar;
    }

    /**
     * 是否是闰年
     *
     * @param year 年
     * @return {@code true}:是<br>{@code false}:否
     */
    public static boolean isLeapYear(int year) {
        // A year is leap if it is divisible by 4 but not by 100, or if it is divisible by 400. For
        // example, 1900 gives false and 2000 gives true.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * 日期格式化工具
     *
     * @param pattern
     * @param date
     * @return
     */
    public static String simpleDateFormat(String pattern, Date date) {
        // A null or empty pattern falls back to the full date-time pattern.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(date);
    }

    /*
     * 将时间转换为时间戳
     */
    public static String Date2Timestamp(Date time) {
        long nowTime = time.getTime();
        String str = String.valueOf(nowTime);
        // Keeps the first ten digits of the millisecond value, which for a 13-digit value is the
        // count of whole seconds. For example, "1700000000123" becomes "1700000000".
        str = str.substring(0, 10);
        return str;
    }

    /**
     * 按指定格式转换时间
     *
     * @param subnewDateType 时间格式
     * @param sdate          输入时间
     * @return
     */
    public static Date string2Date(String subnewDateType, String sdate) {
        // The pattern comes first and the text second, the reverse of string2Date(String,
        // SimpleDateFormat). Returns null when parsing fails.
        SimpleDateFormat sdf1 = new SimpleDateFormat(subnewDateType);
        Date date = null;
        try {
            date = sdf1.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String string2Timestamp(String subnewDateType, String sdate) {
        // Chains the parse with the ten-digit truncation, so the result is a seconds string in the
        // given pattern's time zone.
        return Date2Timestamp(string2Date(subnewDateType, sdate));
    }

    /**
     * 获取指定格式时间
     *
     * @param pattern
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateTime(String pattern) {
        return simpleDateFormat(pattern, new Date());
    }

    /**
     * 获取指定日期格式的昨天
     *
     * @return
     */
    public static String getYestoryDate(String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year boundaries, so the first of a month yields
        // the last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        return simpleDateFormat(pattern, date);
    }

    /**
     * 分、秒
     */
    public static String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // Uses GMT so the millisecond count is read as a duration rather than a local clock time.
        // For example, 90,000 ms gives "01:30". Because the minute field wraps at 60, 3,600,000 ms
        // gives "00:00".
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return format.format(millis);
    }

    public static String formatTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return format.format(millis);
    }

    /**
     * The inverse of formatTime(long): "01:30" parses in GMT to 90,000 ms. Returns 0 if parsing
     * fails.
     */
    public static long formatSeconds(String time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Date date = null;
        long time2 = 0;
        try {
            date = format.parse(time);
            time2 = date.getTime();
            Log.d("时间戳", time2 + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time2;
    }

    /**
     * 根据某年某月计算某月有多少天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so the 1-based month argument is shifted down by one.
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        // roll changes only the day field and wraps within the month, so stepping back from day 1
        // lands on the month's last day. For example, February of a leap year gives 29.
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    public static int stringForWeek(String dateString) throws Exception {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Calendar cal;
        cal = Calendar.getInstance();
        date = formatter.parse(dateString);
        cal.setTime(date);
        // Returns the raw Calendar value, where Sunday is 1 and Saturday is 7.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static int stringForWeek(String dateString, SimpleDateFormat format) throws Exception {
        Date date = null;
        Calendar cal;
        cal = Calendar.getInstance();
        date = format.parse(dateString);
        cal.setTime(date);
        // Renumbers the days so Monday is 1 and Sunday is 7. For example, Sunday (1) becomes 7 and
        // Monday (2) becomes 1.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            return 7;
        }
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 判断是否过期
     *
     * @param time
     * @return
     */
    @Deprecated
    public static boolean isOverdue(String time) {
        SimpleDateFormat format;
        //时间格式判断
        if (!time.contains(" ")) {
            if (time.contains("年")) {
                format = new SimpleDateFormat("yyyy年MM月dd", Locale.CHINA);
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd");
            }
        } else {
            format = getDateFormat();
        }
        //String转Date
        Date date = com.qmuiteam.qmui.util.RxTimeUtils.string2Date(time, format);
        //Date转Calendar
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        //当前时间
        Calendar now = Calendar.getInstance();

        // Each field is compared separately from year down to second. The first non-zero
        // difference decides the result, and a positive difference means the time has passed. For
        // example, if both times fall on the same day at now 10:05 and due 10:03, blurMinute is 2
        // and the method returns true. Both month values get +1, which cancels out.
        int year = now.get(Calendar.YEAR) - instance.get(Calendar.YEAR);
        int month = (now.get(Calendar.MONTH) + 1) - (instance.get(Calendar.MONTH) + 1);
        int day = now.get(Calendar.DATE) - instance.get(Calendar.DATE);
        int blurHour = now.get(Calendar.HOUR_OF_DAY) - instance.get(Calendar.HOUR_OF_DAY);
        int blurMinute = now.get(Calendar.MINUTE) - instance.get(Calendar.MINUTE);
        int blurSecond = now.get(Calendar.SECOND) - instance.get(Calendar.SECOND);

        if (year == 0) {
            if (month == 0) {
                if (day == 0) {
                    if (blurHour == 0) {
                        if (blurMinute == 0) {
                            if (blurSecond > 0) {
                                return true;
                            }
                        } else {
                            if (blurMinute > 0) {
                                return true;
                            }
                        }
                    } else {
                        if (blurHour > 0) {
                            return true;
                        }
                    }
                } else {
                    if (day > 0) {
                        return true;
                    }
                }
            } else {
                if (month > 0) {
                    return true;
                }
            }
        } else {
            // When the years differ, only an earlier year counts as overdue. Month and later
            // fields are not consulted.
            if (instance.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判定某时间是否已过期
     *
     * @param dueTime 过期时间
     * @param format  时间格式
     * @return
     */
    public static boolean isOverdue(String dueTime, String format) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        long current = System.currentTimeMillis();
        boolean flag = false;
        Date times = simpleDateFormat.parse(dueTime);
        // The comparison is strict, so a due time equal to the current millisecond is not yet
        // overdue. An unparseable dueTime throws instead of returning false.
        flag = current > times.getTime();
        return flag;
    }

    /**
     * 比较时间大小
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isDateSize(String d1, String d2, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            Date dt1 = df.parse(d1);
            Date dt2 = df.parse(d2);

            //时间比较
            if (dt1.getTime() > dt2.getTime()) {
                return true;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否今天
     *
     * @param strTime
     * @return
     * @throws ParseException
     */
    public static boolean IsToday(String strTime) throws ParseException {
        boolean bIsToday = false;
        //当前时间
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar calendar;
        SimpleDateFormat format;
        // The space check comes first, so full date-time strings use the per-thread format even if
        // they also contain "年".
        if (strTime.contains(" ")) {
            format = getDateFormat();
        } else if (strTime.contains("年")) {
            format = new SimpleDateFormat("yyyy年MM月dd", Locale.CHINA);
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        calendar = Calendar.getInstance();
        calendar.setTime(format.parse(strTime));

        //判断是否同一年
        if (calendar.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = calendar.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            XLog.d("day:" + calendar.get(Calendar.DAY_OF_YEAR) + "---" + pre.get(Calendar.DAY_OF_YEAR));
            if (diffDay == 0) {
                return true;
            }
        }
        return bIsToday;
    }

    /**
     * 是否昨天
     *
     * @param sdate
     * @return
     */
    public static boolean IsYesterday(String sdate) throws Exception {
        boolean b = false;
        //当前时间
        Date time = new Date(System.currentTimeMillis());

        Calendar pre = Calendar.getInstance();
        pre.setTime(time);

        //待判断时间
        Calendar calendar = Calendar.getInstance();
        // Accepts only the full "yyyy-MM-dd HH:mm:ss" form and throws ParseException for anything
        // else.
        Date date = getDateFormat().parse(sdate);
        calendar.setTime(date);

        // Yesterday is detected only within one calendar year, as a day-of-year difference of -1.
        // On the first day of a year, a time on the previous day has a different year and yields
        // false.
        if (calendar.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = calendar.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == -1) {
                return true;
            }
        }
        return b;
    }

    /**
     * SimpleDateFormat keeps mutable state while parsing. Each thread therefore gets its own
     * instance here instead of sharing DEFAULT_SDF.
     */
    public static SimpleDateFormat getDateFormat() {
        // Created lazily, once per thread.
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }


    /**
     * 格式如：2天前、5小时前等
     *
     * @param createTime
     * @return
     */
    public static String getTimeElapse(String createTime) {
        // Both times are in whole seconds. If parsing fails, -1 / 1000 truncates to 0, the
        // interval becomes very large, and the original string is returned.
        long currentTime = new Date().getTime() / 1000;
        long oldTime = string2Milliseconds(createTime) / 1000;
        long interval = currentTime - oldTime;
        // The branches are checked in order. For example, an interval of 7,200 seconds gives
        // "2小时前", 90,000 seconds gives "1天前", and 15 days or more returns createTime unchanged.
        if (interval < seconds_of_1hour) {
            return "刚刚";
        } else if (interval < seconds_of_1day) {
            return interval / seconds_of_1hour + "小时前";
        } else if (interval < seconds_of_15days) {
            return interval / seconds_of_1day + "天前";
        } else if (interval < seconds_of_yesterday && interval > seconds_of_1day) {
            return "昨天";
        } else {
            return createTime;
        }
    }

    /**
     * 时间格式转化
     *
     * @param v1
     * @param v2
     * @param v3
     * @return
     */
    public static String formatTime(String v1, String v2, String v3) {

        // v2 is the pattern used to parse v1, and v3 is the pattern used for the output.
        SimpleDateFormat sdf = new SimpleDateFormat(v2);
        SimpleDateFormat sdf2 = new SimpleDateFormat(v3);

        try {
            // Null or empty input returns null, while any parse or pattern error is caught and
            // returns "". Callers must handle both.
            if (v1 == null || "".equals(v1))
                return null;
            return sdf2.format(sdf.parse(v1));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 计算时间差
     *
     * @param newDate 对比时间（较新，大的时间）
     * @param oldDate 对比时间（较旧，小的时间）
     * @return
     */
    public static int apartDay(long newDate, long oldDate) {
        // The absolute value makes the argument order irrelevant. Integer division by 86,400,000
        // ms truncates, so 36 hours gives 1.
        long timeDistance = Math.abs(newDate - oldDate);
        return (int) (timeDistance / (60 * 60 * 24 * 1000));
    }
}
