/*
 * Thin wrappers over android.util.Log that write every message under the tag "AlriTra". The
 * two-argument forms put their own tag in front of the message instead of using it as the log tag.
 */
package com.alritra.gamesdk.util;

import android.util.Log;

/** The platform's log, under one tag. */
public class SDKLog {
    private static final String TAG = "AlriTra";

    public static void i(String msg) {
        // "" + msg turns a null message into the text "null" instead of passing null to Log.
        Log.i(TAG, "" + msg);
    }

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, "" + msg, t);
    }
}
