/*
 * Thin wrappers over android.util.Log that print debug and error messages only when Config.MDEBUG
 * is true. The one-argument forms use the tag "LogUtil". Messages are passed on whole, without any
 * splitting by length.
 */
package com.hb.base.utils;

import android.util.Log;

import com.hb.base.Config;

/**
 * Log utility
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";
    private static final int JSON_INDENT = 4;

    public static void d(String tag, String data){
        if (Config.MDEBUG) {
            Log.d(tag, data);
        }
    }
    public static void e(String tag, String msg) {
        if (Config.MDEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }
}
