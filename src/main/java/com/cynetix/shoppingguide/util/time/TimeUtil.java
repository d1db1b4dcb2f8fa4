package com.cynetix.shoppingguide.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of the API, in epoch seconds: start times are "yyyy-MM-dd HH:mm:ss" in GMT+08:00, and
 * the sort offset is a number of seconds.
 */
public class TimeUtil {

    public static long parseDateTime(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            return format.parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(dateTime, e);
        }
    }

    public static long parseSortOffset(String offset) {
        return Long.parseLong(offset);
    }

    /**
     * The countdown text of a number of seconds: hours, minutes and seconds, two digits each.
     */
    public static String[] formatCountdown(long seconds) {
        return new String[]{String.format(Locale.CHINA, "%02d", seconds / 3600),
                String.format(Locale.CHINA, "%02d", seconds % 3600 / 60),
                String.format(Locale.CHINA, "%02d", seconds % 60)};
    }
}
