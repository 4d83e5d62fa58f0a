/*
 * Lazily creates two process-wide executors held in static fields. One is a fixed pool of up to
 * 100 threads for general work; the other is a single-thread scheduler whose tasks run one at a
 * time.
 */
package com.sollatro.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadUtils {

    protected static ExecutorService newFixedThreadPool;
    protected static ScheduledExecutorService scheduledSingleThreadPool;

    /**
     * Synchronized so concurrent first calls share one pool instead of each creating their own.
     */
    public static synchronized ExecutorService getNewFixedThreadPool() {
        if (newFixedThreadPool == null) {
            newFixedThreadPool = Executors.newFixedThreadPool(100);
        }
        return newFixedThreadPool;
    }

    public static ScheduledExecutorService getScheduledSingleThreadPool() {
        if (scheduledSingleThreadPool == null) {
            scheduledSingleThreadPool = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledSingleThreadPool;
    }
}
