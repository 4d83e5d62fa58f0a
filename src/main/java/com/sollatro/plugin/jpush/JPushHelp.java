/*
 * Wraps the JPush SDK behind one lazily created shared instance. Its push operations first pass
 * the isOpenJPush gate, then forward to JPushInterface, JPushUPSManager or JCollectionAuth, and
 * log any callback results. Configuration lives in the JPushBean returned by getJPush. init,
 * registerToken and setDebugMode read that bean at call time, so setJPush must come first for its
 * values to take effect. init grants privacy consent, turns off auto wakeup and starts the SDK
 * with the configured key, logging any exception.
 */
package com.sollatro.plugin.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushConfig;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;
import cn.jpush.android.ups.UPSTurnCallBack;
import cn.jpush.android.ups.UPSUnRegisterCallBack;

import com.sollatro.common.log.MyLog;

public class JPushHelp {
    private static JPushHelp jPushHelp;

    private JPushBean jPush;

    private JPushHelp() {
    }

    public static JPushHelp getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops a thread that waited on the lock from building a second instance.
        if (jPushHelp == null) {
            synchronized (JPushHelp.class) {
                if (jPushHelp == null) {
                    jPushHelp = new JPushHelp();
                }
            }
        }
        return jPushHelp;
    }

    /**
     * 注册Token
     *
     * @param context
     */
    public void registerToken(final android.content.Context context) {
        if (!isOpenJPush()) {
            return;
        }
        // Passes the bean's key as the app key; the callback only logs the token result, so
        // callers receive no outcome.
        JPushUPSManager.registerToken(context, getJPush().getKey(), null, "", new UPSRegisterCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                MyLog.d("registerToken: " + tokenResult);
            }
        });
    }

    /**
     * 解绑
     *
     * @param context
     */
    public void unRegisterToken(final android.content.Context context) {
        if (!isOpenJPush()) {
            return;
        }
        JPushUPSManager.unRegisterToken(context, new UPSUnRegisterCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                MyLog.d("unRegisterToken: " + tokenResult);
            }
        });

    }

    /**
     * 关闭推送
     *
     * @param context
     */
    public void turnOffPush(final Context context) {
        if (!isOpenJPush()) {
            return;
        }
        JPushUPSManager.turnOffPush(context, new UPSTurnCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                MyLog.d("turnOffPush: " + tokenResult);
            }
        });
    }

    /**
     * 打开推送
     *
     * @param context
     */
    public void turnOnPush(final Context context) {
        if (!isOpenJPush()) {
            return;
        }
        JPushUPSManager.turnOnPush(context, new UPSTurnCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                MyLog.d("turnOnPush: " + tokenResult);
            }
        });

    }


    /**
     * 日志开关
     */
    public void setDebugMode() {
        if (!isOpenJPush()) {
            return;
        }
        // The debug flag is read at call time, so whatever setJPush stored before this call is
        // what reaches the SDK.
        JPushInterface.setDebugMode(getJPush().isDebug());
    }

    public void setChannel(Context context, String channel) {
        if (!isOpenJPush()) {
            return;
        }
        JPushInterface.setChannel(context, channel);
    }

    public void init(Context context) {
        try {
            if (!isOpenJPush()) {
                return;
            }
            // Consent is granted before the config is built and the SDK started, so each init that
            // passes the gate also sets consent to true.
            getInstance().setAuth(context, true);
            JPushConfig jPushConfig = new JPushConfig();
            jPushConfig.setjAppKey(getJPush().getKey());
            JCollectionAuth.enableAutoWakeup(context, false);
            JPushInterface.init(context, jPushConfig);
        } catch (Exception e) {
            MyLog.e("errMsg : " + e.getMessage());
        }
    }

    /**
     * jpush的 隐私协议同意
     * @param context
     * @param isAuth 是否同意
     */
    public void setAuth(final Context context, boolean isAuth) {
        if (!isOpenJPush()) {
            return;
        }
        JCollectionAuth.setAuth(context, isAuth);
    }



    /**
     * 停止极光推送
     *
     * @param context
     */
    public void stopPush(Context context) {
        if (!isOpenJPush()) {
            return;
        }
        JPushInterface.stopPush(context.getApplicationContext());
    }

    /**
     * 恢复极光推送
     *
     * @param context
     */
    public void resumePush(Context context) {
        if (!isOpenJPush()) {
            return;
        }
        JPushInterface.resumePush(context.getApplicationContext());
    }


    /**
     * 查询极光推送是否已停止（结果未返回）
     *
     * @param context
     */
    public void isPushStopped(Context context) {
        if (!isOpenJPush()) {
            return;
        }
        JPushInterface.isPushStopped(context.getApplicationContext());
    }

    /**
     * 获取极光注册Id
     *
     * @param context
     */
    public String getRegistrationID(Context context) {
        if (!isOpenJPush()) {
            return "";
        }
        // Returns whatever the SDK holds; when the gate fails, the method returns an empty string
        // instead.
        String id = JPushInterface.getRegistrationID(context);
        return id;
    }

    /**
     * 别名设置
     *
     * @param context
     * @param alias
     */
    public void setAlias(Context context, String alias) {
        try {
            if (!isOpenJPush()) {
                return;
            }
            // A null or empty alias returns without calling the SDK.
            if(TextUtils.isEmpty(alias)){
                return;
            }
            // The sequence value comes from the current time in seconds.
            int sequence = (int) (System.currentTimeMillis() / 1000);
            // Because the division comes before the int cast, 1,234,567,890,123 ms gives sequence
            // 1,234,567,890, which is below the int maximum of 2,147,483,647.
            JPushInterface.setAlias(context, sequence, alias);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isOpenJPush() {
        // Starts false, so an exception from getJPush leaves the gate closed.
        boolean isOpen = false;
        try {
            // getJPush creates a default bean when none has been set, so the gate passes without a
            // prior setJPush call.
            if (getJPush() != null) {
                isOpen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    public JPushBean getJPush() {
        // On the first read before any setJPush, creates a default bean with debug off and keeps
        // it for later reads.
        if (jPush == null) {
            jPush = new JPushBean();
        }
        return jPush;
    }

    public void setJPush(JPushBean JPush) {
        // Replacing the bean affects only calls made afterwards; passing null makes the next
        // getJPush create a fresh default bean.
        this.jPush = JPush;
    }

}
