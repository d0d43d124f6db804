/*
 * Formats dates as text in the device's current time zone with a Chinese locale.
 */
package cn.drasavia.pro.postcourier.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式工具
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 距今 day 天的日期，yyyy-MM-dd；day 为负数时是过去的日期
     */
    public static String getOldDate(int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years, so -1 on 1 March gives the last day of
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 年月 yyyy-MM，例如 2024-03
     */
    public static String getYyMmTime(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }
}
