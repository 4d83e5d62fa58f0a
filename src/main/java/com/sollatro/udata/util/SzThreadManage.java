package com.sollatro.udata.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * UData's thread pools, each created on first use and then reused.
 */
public class SzThreadManage {

    private static ExecutorService newFixedThreadPool;
    private static ExecutorService singleThreadPool;
    private static ScheduledExecutorService scheduledThreadPool;

    /**
     * Up to 10 threads for independent work such as queuing events.
     */
    public static synchronized ExecutorService getNewFixedThreadPool() {
        if (newFixedThreadPool == null) {
            newFixedThreadPool = Executors.newFixedThreadPool(10);
        }
        return newFixedThreadPool;
    }

    /**
     * One thread, so tasks run one after another in the order given.
     */
    public static synchronized ExecutorService getSingleThreadPool() {
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        return singleThreadPool;
    }

    /**
     * One thread for delayed tasks.
     */
    public static synchronized ScheduledExecutorService getScheduledThreadPool() {
        if (scheduledThreadPool == null) {
            scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledThreadPool;
    }
}
