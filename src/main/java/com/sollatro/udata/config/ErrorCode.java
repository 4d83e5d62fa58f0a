/*
 * Integer result codes: 0 for success, and -1 and six-digit values for the named failures.
 */
package com.sollatro.udata.config;

public class ErrorCode {
    public static final int ERROR_UN=-1;
    public static final int SUCCESS=0;
    public static final int ERROR_NET_REQUEST =100404;
    public static final int ERROR_SERVICE =100400;
    public static final int ERROR_PARAMS =100406;
    public static final int Error_TIME_OUT =  100407;
}
