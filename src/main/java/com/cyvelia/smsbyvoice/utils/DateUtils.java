/*
 * Formats an epoch-millisecond time, in the device's default locale, either as a day, short month
 * and year date, or as a 12-hour clock time with its AM/PM marker.
 */
package com.cyvelia.smsbyvoice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getDate(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }

    public static String getTime(long millis) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(millis));
    }
}
