package com.ralroro.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the OCR model settings from the app's default preferences; a setting never written gives
 * its default.
 */
public class PreferenceHelper {

    public static String readString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
