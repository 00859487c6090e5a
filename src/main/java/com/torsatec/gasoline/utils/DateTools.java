package com.torsatec.gasoline.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the lists and the once-a-day tips.
 */
public class DateTools {

    /**
     * Today as a yyyyMMdd number, e.g. 20240131, so that it differs from every other day.
     */
    public static int getCurrentDay() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    /**
     * Parses date in the given format and returns its time in milliseconds as a string, or "" when
     * it does not parse.
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            return String.valueOf(new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Formats a millisecond timestamp string as yyyy-MM-dd HH:mm, or "" when it is not a number.
     */
    public static String getNewsDetailsDate1(String timestamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(timestamp)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
