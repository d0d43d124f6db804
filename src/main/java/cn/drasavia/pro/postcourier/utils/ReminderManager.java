/*
 * Tracks whether a once-a-day reminder is due by keeping the last reminder time, in milliseconds,
 * in a private SharedPreferences file. shouldShowReminder compares that day with today, and
 * saveReminderStatus records the current time or resets the value to 0.
 */
package cn.drasavia.pro.postcourier.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class ReminderManager {
    private static final String PREF_NAME = "reminder_prefs";
    private static final String KEY_LAST_REMINDER = "last_reminder_postcourier";
    private Context context;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public ReminderManager(Context context){
        this.context = context;
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public boolean shouldShowReminder() {
        Calendar today = Calendar.getInstance();
        // With the default of 0 the stored date is the epoch, so the reminder is due on any other
        // day.
        long lastReminderTime = prefs.getLong(KEY_LAST_REMINDER, 0); // 获取上次提醒的时间戳，默认0

        Calendar lastReminder = Calendar.getInstance();
        lastReminder.setTime(new Date(lastReminderTime));

        // 如果上次提醒的时间不是今天，则返回 true
        return !DateUtils.isSameDay(lastReminder, today);
    }

    public void saveReminderStatus(boolean isReminder) {
        if(isReminder){
            // 保存当前时间为上次提醒的时间
            editor.putLong(KEY_LAST_REMINDER, System.currentTimeMillis()).apply();
        }else {
            // Writing 0 makes the next shouldShowReminder call return true.
            editor.putLong(KEY_LAST_REMINDER, 0).apply();
        }
    }

}
