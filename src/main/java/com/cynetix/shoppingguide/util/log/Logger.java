/*
 * Writes messages to the Android log, at debug or info level under one fixed tag, or at info level
 * under a tag the caller gives.
 */
package com.cynetix.shoppingguide.util.log;

import android.util.Log;

/**
 * The app's logger.
 */
public class Logger {
    private static final String TAG = "shoppingguide";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void printWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }
}
