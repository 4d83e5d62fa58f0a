/*
 * Base for services that hand network results back to a CallBack on the thread owning mHandler.
 * Each helper posts a Runnable that calls onFail or onSuccess, and it skips the call when the
 * callback is null.
 */
package com.sollatro.udata.net;

import android.os.Handler;

import com.sollatro.core.data.net.ResponseMod;

/**
 * 网络服务基类
 */
public class BaseService {

    /**
     * Handler() binds to the Looper of the thread that constructs the service, so posted callbacks
     * run on that thread, and that thread must already have a Looper.
     */
    protected final Handler mHandler = new Handler();

    protected void callFailInMainThread(final CallBack callBack, final ResponseMod responseMod) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFail(responseMod);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void callSuccessInMainThread(final CallBack callBack, final ResponseMod responseMod) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onSuccess(responseMod);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
