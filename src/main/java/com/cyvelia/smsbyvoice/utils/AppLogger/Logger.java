package com.cyvelia.smsbyvoice.utils.AppLogger;

import android.util.Log;

/**
 * The app's one logger; the tag is the first argument.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
