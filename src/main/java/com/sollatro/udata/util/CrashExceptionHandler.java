/*
 * Records each uncaught exception as an analytics crash event and then passes it on to whichever
 * default handler was installed before. A single shared instance is used: init saves the previous
 * default handler and puts this one in its place. On a crash, uncaughtException first builds the
 * crash text and sends it with the preset data from DataFactory, then delegates to the saved
 * handler.
 */
package com.sollatro.udata.util;

import android.content.Context;
import android.util.Log;

import com.sollatro.udata.UDataApplication;
import com.sollatro.udata.dataanalytics.SzDataAnalyticsService;

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The default handler that was installed before init; a non-null value also marks init as
     * already done.
     */
    private Thread.UncaughtExceptionHandler systemHandler;

    private static CrashExceptionHandler INSTANCE = new CrashExceptionHandler();

    public static CrashExceptionHandler getINSTANCE() {
        return INSTANCE;
    }

    public void init(Context context) {

        // Repeat calls return here, so the saved handler is never replaced by this instance.
        if (systemHandler != null) {
            ULog.i("CrashExceptionHandler_init_already");
            return;
        }

        //获取系统默认的处理器，并设置该 CrashHandler 为程序的默认处理器
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The event is recorded before delegating, because the platform's default handler normally
        // ends the process.
        handleException(t, e);
        if (systemHandler != null) {
            systemHandler.uncaughtException(t, e);
        } else {
            ULog.i("uncaughtException  none");
        }
    }

    private boolean handleException(Thread t, Throwable throwable) {
        if (throwable == null)
            return false;
        // Built as "thread: " plus the thread name, " | ", then the full stack trace text.
        final String crashReason = "thread: " + t.getName() + " | " + Log.getStackTraceString(throwable);

        SzDataAnalyticsService.addAppCrashEvent(UDataApplication.getInstance(), crashReason, DataFactory.getPresetData(UDataApplication.getInstance()));

        return true;
    }
}
