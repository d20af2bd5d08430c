/*
 * Logs info-level messages to logcat under one fixed tag.
 */
package com.sylarix.cs.utils;

import android.util.Log;

/**
 * 日志
 */
public class SinoLog {
    private static final String TAG = "SinoLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
