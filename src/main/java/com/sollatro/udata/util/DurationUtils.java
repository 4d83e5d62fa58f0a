/*
 * Measures the time since the last begin() call, in whole seconds.
 */
package com.sollatro.udata.util;

public class DurationUtils {
    private static long begin_time = 0;


    public static void begin() {
        begin_time = System.currentTimeMillis();
    }

    public static long getDuration() {
        // Integer division truncates, so 2999 ms gives 1 second and 999 ms gives 0.
        long ret = (System.currentTimeMillis() - begin_time) / 1000;
        return ret;
    }
}
