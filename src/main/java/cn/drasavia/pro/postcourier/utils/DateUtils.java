/*
 * Converts between date strings, Date objects and epoch milliseconds in the two server formats,
 * and works out days and month bounds relative to now. All string output goes through
 * getDateToString and all parsing through getTimeByDate. Each call builds a new SimpleDateFormat
 * with Locale.CHINA, so no formatter object is shared between callers. Month bounds come from a
 * Calendar in the default time zone, moved to the first or last instant of the month and then
 * formatted.
 */
package cn.drasavia.pro.postcourier.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。Dates sent to the server use "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    /**
     * Public so callers can pass it to getDateToString or getTimeByDate; YMD is only used inside
     * this class.
     */
    public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String YMD = "yyyy-MM-dd";

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private DateUtils() {
    }

    /**
     * 按格式解析时间字符串，返回毫秒数。Empty or unparsable text gives 0.
     */
    public static long getTimeByDate(String date, String format) {
        // Returning 0 here and on a parse error gives callers a single sentinel, which is also the
        // epoch itself.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // SimpleDateFormat is lenient by default, so text like "2024-13-01" rolls into the
            // next year instead of failing; only text that does not match the pattern reaches the
            // catch.
            Date d = new SimpleDateFormat(format, Locale.CHINA).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间之差（毫秒）：endTime - startTime。
     * For example, "2024-03-01 10:00:00" to "2024-03-01 11:00:00" gives 3,600,000.
     */
    public static long dateSubtraction(String startTime, String endTime) {
        // Each side falls back to 0 on its own, so an empty startTime makes the result endTime's
        // whole epoch value rather than a small difference.
        return getTimeByDate(endTime, YMDHMS) - getTimeByDate(startTime, YMDHMS);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return getDateToString(new Date(), YMDHMS);
    }

    /**
     * 毫秒数转 yyyy-MM-dd HH:mm:ss
     */
    public static String dataToYMDHMSString(long millis) {
        return getDateToString(new Date(millis), YMDHMS);
    }

    /**
     * Date 转 yyyy-MM-dd HH:mm:ss
     */
    public static String dataToYmdHmsString(Date date) {
        return getDateToString(date, YMDHMS);
    }

    /**
     * 按格式输出日期
     */
    public static String getDateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 今天往前（负数）或往后（正数）day 天的日期，yyyy-MM-dd。
     * For example, getDateDaysFromToday(-1) is yesterday.
     */
    public static String getDateDaysFromToday(int day) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries over month and year ends, so -1 on the first of a month
        // gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return getDateToString(calendar.getTime(), YMD);
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getTodayDate() {
        return getDateToString(new Date(), YMD);
    }

    /**
     * 本月第一天 yyyy-MM-dd
     */
    public static String getNowMonthFirstDay() {
        // Only the date part is formatted, so the 00:00:00 time set by getBeginDay0fMonth is
        // dropped from the string.
        return getDateToString(getBeginDay0fMonth(new Date()), YMD);
    }

    /**
     * 本月最后一天 yyyy-MM-dd
     */
    public static String getNowMonthLastDay() {
        return getDateToString(getEndDay0fMonth(new Date()), YMD);
    }

    /**
     * date 所在月份的第一天 00:00:00
     */
    public static Date getBeginDay0fMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting the day first and then clearing hour, minute, second and millisecond yields the
        // month's earliest instant in the default time zone.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * date 所在月份的最后一天 23:59:59
     */
    public static Date getEndDay0fMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum follows the month and leap year, giving 28, 29, 30 or 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Setting 999 ms makes the result the month's last instant, so any time that month
        // compares not after it.
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * 是否同一天（同年同日）
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        // ERA plus YEAR plus DAY_OF_YEAR pins one calendar day; each field is read in that
        // calendar's own time zone, so the same instant can count as different days.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
}
