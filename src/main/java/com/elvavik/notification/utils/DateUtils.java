/*
 * Formats dates with Locale.CHINA and checks whether a yyyy-MM-dd string is the current day.
 */
package com.elvavik.notification.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat is made on each call because instances of that class are not
        // thread-safe to share.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 今天, 如 2024-05-01
     */
    public static String today() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * date (yyyy-MM-dd) 是今天
     */
    public static boolean isToday(String date) {
        // The check compares text, so the argument must be exactly in yyyy-MM-dd form; a date
        // without zero padding never matches.
        return today().equals(date);
    }
}
