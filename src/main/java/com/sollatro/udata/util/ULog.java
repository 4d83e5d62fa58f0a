package com.sollatro.udata.util;

/**
 * UData's log: each line goes, marked with its level, to the UDataLog that the host gave
 * (DataSourceFactoryHelper.log); nothing is printed before one is set.
 */
public class ULog {

    private static final String TAG = "UData";

    public static void i(String msg) {
        DataSourceFactoryHelper.log(TAG + " I: " + msg);
    }

    public static void w(String msg) {
        DataSourceFactoryHelper.log(TAG + " W: " + msg);
    }

    public static void e(String msg) {
        DataSourceFactoryHelper.log(TAG + " E: " + msg);
    }
}
