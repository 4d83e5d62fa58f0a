/*
 * Base for services that need the shared SzNetTool and a way to hand results to the Android main
 * thread. The constructor calls init, which sets both; the helpers post callbacks to the
 * main-thread handler and skip a null callback when the post runs.
 */
package com.sollatro.udata.dataanalytics;

import android.os.Handler;
import android.os.Looper;

import com.sollatro.udata.net.CallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.udata.request.SzNetTool;

public abstract class SzBaseService {
    protected SzNetTool netTool;

    /**
     * Static and shared by all subclasses; each construction replaces it with a new main-looper
     * handler.
     */
    protected static Handler mHandler;

    public SzBaseService() {
        init();
    }

    protected void init() {
        netTool = SzNetTool.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void callSuccessInMainThread(CallBack call, ResponseMod response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    call.onSuccess(response);
                }
            }
        });
    }

    public void callErrorInMainThread(CallBack call, ResponseMod response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    call.onFail(response);
                }
            }
        });
    }

    public void runOnMainThread(Runnable... runnables) {
        for (Runnable runnable : runnables) {
            mHandler.post(runnable);
        }
    }
}
