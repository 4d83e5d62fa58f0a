/*
 * Routes SDK log messages to Logcat and to an optional upload listener. The short overloads fill
 * in the default tag and the decoration flag, and every call ends in log. That method can prefix
 * the message with process, thread and caller details. It then hands the message to
 * logUpLoadListener when one is set, and prints it only while isShowLog is true. Both switches are
 * global state on the object.
 */
package com.sollatro.common.log

import android.util.Log
import java.util.HashMap

object MyLog {
    val TAG = "AiriSDK"

    /**
     * 是否展示log
     */
    @JvmStatic
    var isShowLog = true

    /**
     * Gets every message, decorated or not, even while isShowLog is false.
     */
    @JvmStatic
    var logUpLoadListener: LogUpLoadListener? = null


    @JvmStatic
    fun d(msg: String) {
        val tagTemp = TAG
        d(tagTemp, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        i(msg, true)
    }

    @JvmStatic
    fun i(msg: String, isDecor: Boolean) {
        i(TAG, msg, isDecor)
    }

    @JvmStatic
    fun w(msg: String) {
        w(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        e(TAG, msg)
    }

    /**
     * debug log
     *
     * @param tag 模块名
     * @param msg 日志信息
     */
    @JvmStatic
    fun d(tag: String, msg: String) {
        log(Log.DEBUG, tag, msg, true)
    }

    /**
     * info log
     *
     * @param tag 模块名
     * @param msg 日志信息
     */
    @JvmStatic
    fun i(tag: String, msg: String, isDecor: Boolean) {
        log(Log.INFO, tag, msg, isDecor)
    }

    /**
     * warn log
     *
     * @param tag 模块名
     * @param msg 日志信息
     */
    @JvmStatic
    fun w(tag: String, msg: String) {
        log(Log.WARN, tag, msg, true)
    }

    /**
     * error log
     *
     * @param tag 模块名
     * @param msg 日志信息
     */
    @JvmStatic
    fun e(tag: String, msg: String, isDecor: Boolean = true) {
        log(Log.ERROR, tag, msg, isDecor)
    }

    private fun log(level: Int, tag: String, msg: String, isDecor: Boolean) {
        var msg = msg
        if (isDecor) {
            msg = proccessMsg(tag, msg)
        }

        // Upload does not depend on isShowLog; the ?. call covers the listener being cleared
        // between the check and the call.
        if (logUpLoadListener != null) {
            val msgMap = HashMap<String, String>()
            msgMap["msg"] = msg
            logUpLoadListener?.addSDKLog(msgMap)
        }

        if (isShowLog) {
            Log.println(level, tag, msg)
        }

    }

    private fun proccessMsg(tag: String, msg: String): String {
        val pid = android.os.Process.myPid()
        val callerIndex = 3
        try {
            val stackTrack = Thread.currentThread().stackTrace
            val sdkLoggerClassName = MyLog::class.java.name
            val threadClassName = Thread::class.java.name

            val len = stackTrack.size
            // The scan starts at index 3 and skips native frames, Thread frames and MyLog frames,
            // so the first frame left is the code that called MyLog. For example, MyLog.d("x")
            // from method bar at Foo.kt:42, with pid 1234 on thread main, gives
            // "[AiriSDK][1.16.1][1234][main][Foo.kt:42 bar] x".
            for (i in callerIndex until len) {
                val frame = stackTrack[i]
                val callerClassName = frame.className

                if (frame.isNativeMethod || callerClassName == threadClassName || callerClassName == sdkLoggerClassName) {
                    continue
                } else {
                    return "[" + tag + "]" +
                            "[1.16.1]" +
                            "[$pid]" + "[" + Thread.currentThread().name + "]" + "[" + frame.fileName + ":" + frame.lineNumber + " " + frame.methodName +
                            "] " + msg
                }
            }
            // Reached when every frame from index 3 on was skipped.
            return "[$tag][1.16.1][$pid][" + Thread.currentThread().name + "][proccessDefault] $msg"
        } catch (e: Exception) {
            return "[" + tag + "][1.16.1][" + pid + "][" + Thread.currentThread().name + "][proccessError]" + " proccessMsg error:" + msg
        }
    }

}
