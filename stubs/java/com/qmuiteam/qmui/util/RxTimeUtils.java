// Stand-in for the RxTimeUtils that the project's customised QMUI build carries (the library
// can't be had here): formats the current time and parses a date string.
package com.qmuiteam.qmui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RxTimeUtils {

    public static String getCurTimeString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** The parsed date, or null when the text does not match the format. */
    public static Date string2Date(String time, SimpleDateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
