/*
 * Posts delayed tasks to one main-looper Handler; removeCallbacks ignores null, which Sdk.initAnti
 * passes before its first timer exists.
 */
package com.zensavia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class SdkHandlerUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The delay counts from now, in uptime milliseconds.
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
