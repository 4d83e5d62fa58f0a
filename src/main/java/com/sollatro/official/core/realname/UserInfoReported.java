/*
 * Keeps a repeating report to the server going, carrying pi, and uses a main-looper Handler
 * message as its timer. startTimer sets isReporting and queues one message after the given delay.
 * When the message arrives, a report is sent only if reporting is still on and a user is logged
 * in. A successful reply queues the next message after the server's delay in seconds, and a
 * failure turns reporting off. Separately, report turns key/value pairs into one log record for
 * ALiLogHelp.
 */
package com.sollatro.official.core.realname;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sollatro.common.log.MyLog;
import com.sollatro.core.beans.response.HeartBeatPulseEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.RealNameManager;
import com.sollatro.plugin.alisdk.ALiLogHelp;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 上报用户信息的类, 按服务端返回的间隔循环上报, 上报内容包含pi
 */
public class UserInfoReported {

    /**
     * Sent with every periodic report; it stays empty until setPi is called.
     */
    private String pi = "";

    private static volatile UserInfoReported userInfoReported;
    /**
     * Checked both before a request and in its success callback, so a stop that comes during a
     * request also prevents the next message from being queued.
     */
    private boolean isReporting = false;
    /**
     * The handler holds this instance only through a WeakReference; a message that arrives after
     * the instance is collected is dropped.
     */
    private final ReportHandler handler = new ReportHandler(this);
    private static final int MSG_REPORT_INFO = 1;

    private UserInfoReported() {
    }

    public static UserInfoReported getInstance() {
        if (userInfoReported == null) {
            synchronized (UserInfoReported.class) {
                if (userInfoReported == null) {
                    userInfoReported = new UserInfoReported();
                }
            }
        }
        return userInfoReported;
    }

    public String getPi() {
        return pi;
    }

    /**
     * Reports the login's key/value pairs (key, value, key, value ...) as one SDK log record; a null
     * value is left out.
     */
    public void report(String... keyValues) {
        HashMap<String, String> record = new HashMap<>();
        // Reads the values in pairs, and a trailing key with no value is ignored. For example,
        // ("a","1","b",null,"c") gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                record.put(keyValues[i], keyValues[i + 1]);
            }
        }
        ALiLogHelp.getInstance().addLog(record);
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public void startTimer(int millisInFuture) {
        isReporting = true;
        // Clearing pending messages keeps at most one report queued, so calling this twice
        // restarts the delay and does not double the reporting.
        handler.removeMessages(MSG_REPORT_INFO);
        handler.sendEmptyMessageDelayed(MSG_REPORT_INFO, millisInFuture);
    }

    public void stopCurTimer() {
        // Only clears the flag; a message already queued still arrives but is ignored at the check
        // in startUserInfoReported.
        isReporting = false;
    }

    private void startUserInfoReported() {
        MyLog.i("startUserInfoReported isReporting: " + isReporting + "  ,isHasLoginedUser: " + isHasLoginedUser());
        // Returning here without queuing a message ends the loop until startTimer is called again.
        if (!isReporting || !isHasLoginedUser()) {
            return;
        }
        RealNameManager.getInstance().UserInfoReported(getPi(), new FCallBack<HeartBeatPulseEntity>() {
            @Override
            public void onSuccess(ResponseMod<HeartBeatPulseEntity> http) {
                if (null == http.data || !isReporting) {
                    return;
                }
                // The server gives the delay in seconds; for example 60 becomes 60000 ms before
                // the next report.
                int delay = http.data.getDelay();
                startTimer(delay * 1000);
            }

            @Override
            public void onFail(ResponseMod<HeartBeatPulseEntity> fail) {
                stopCurTimer();
            }
        });
    }

    private boolean isHasLoginedUser() {
        return DataManager.getInstance().getCurrLoginedUser() != null;
    }

    /**
     * Clears the singleton, so the next getInstance builds a new instance with its own handler and
     * an empty pi.
     */
    public void release() {
        stopCurTimer();
        handler.removeCallbacksAndMessages(null);
        userInfoReported = null;
    }

    private static class ReportHandler extends Handler {

        private final WeakReference<UserInfoReported> reportedRef;

        ReportHandler(UserInfoReported reported) {
            // Bound to the main looper, so handleMessage, and through it startUserInfoReported,
            // runs on the main thread.
            super(Looper.getMainLooper());
            this.reportedRef = new WeakReference<>(reported);
        }

        @Override
        public void handleMessage(Message msg) {
            UserInfoReported reported = reportedRef.get();
            if (reported == null) {
                return;
            }
            if(msg.what == MSG_REPORT_INFO) {
                reported.startUserInfoReported();
            }
        }
    }

}
