package com.belvitia.lelstudent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting for the server's "yyyy-MM-dd HH:mm:ss" times. */
public class TimeUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds from the given server time until now. */
    public static long getTimeDiff(String date) throws ParseException {
        return System.currentTimeMillis() - new SimpleDateFormat(FULL, Locale.getDefault()).parse(date).getTime();
    }

    /** The day as "yyyyMMdd" (no separators: callers cut it at fixed offsets and compare days with it). */
    public static String getYMdTime(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(time));
    }

    /** As getYMdTime for a time given as text: a millisecond count, or a date that starts yyyy-MM-dd. */
    public static String getYMdTime(String time) {
        Long ms = toMillis(time);
        return ms == null ? (time == null ? "" : time) : getYMdTime(ms);
    }

    /** "yyyy-MM-dd HH:mm:ss" for a time in milliseconds (a number or a numeric text); other text is shown as it is. */
    public static String getYMDHMSTime(Object time) {
        if (time == null) return "";
        String text = time.toString().trim();
        if (!(time instanceof Number) && !text.matches("\\d{9,}")) return text;
        long ms = time instanceof Number ? ((Number) time).longValue() : Long.parseLong(text);
        return new SimpleDateFormat(FULL, Locale.getDefault()).format(new Date(ms));
    }

    private static Long toMillis(String time) {
        if (time == null || time.trim().isEmpty()) return null;
        String t = time.trim();
        if (t.matches("\\d{9,}")) return Long.parseLong(t);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(t).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
