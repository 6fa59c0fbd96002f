/*
 * Wraps android.util.Log; printStackTrace logs a throwable's whole trace at error level.
 */
package com.zensavia.sdk.utils;

import android.util.Log;

public class SdkLogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printStackTrace(Throwable e) {
        Log.e("SdkLogUtils", Log.getStackTraceString(e));
    }
}
