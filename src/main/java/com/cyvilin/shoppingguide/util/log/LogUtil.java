/*
 * Writes to Android's log under one shared tag at verbose, debug, info or error level;
 * String.valueOf turns a null message into "null".
 */
package com.cyvilin.shoppingguide.util.log;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
