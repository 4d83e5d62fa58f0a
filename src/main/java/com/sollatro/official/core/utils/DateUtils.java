/*
 * Formats times with SimpleDateFormat in the default locale and time zone.
 */
package com.sollatro.official.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the device's time zone.
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    public static String format(Date date) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and must
        // not be shared across threads.
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(date);
    }

    public static String formatData(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
