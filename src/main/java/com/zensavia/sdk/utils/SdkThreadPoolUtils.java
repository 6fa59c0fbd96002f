package com.zensavia.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkThreadPoolUtils {

    private static ExecutorService fixPool;

    /**
     * Runs the task on a fixed pool, made with nThreads threads on the first call.
     */
    public static synchronized void executeFixPool(int nThreads, Runnable task) {
        if (fixPool == null) {
            fixPool = Executors.newFixedThreadPool(nThreads);
        }
        fixPool.execute(task);
    }
}
