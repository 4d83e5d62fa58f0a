package com.sollatro.common.log

import android.util.Log

object Logger {
    /**
     * debug log
     *
     * @param msg 日志信息
     * @param tag 模块名
     */
    @JvmStatic
    fun d(msg: String, tag: String) {
        log(Log.DEBUG, tag, msg)
    }

    /**
     * info log
     *
     * @param msg 日志信息
     * @param tag 模块名
     */
    @JvmStatic
    fun i(msg: String, tag: String) {
        log(Log.INFO, tag, msg)
    }

    /**
     * warn log
     *
     * @param msg 日志信息
     * @param tag 模块名
     */
    @JvmStatic
    fun w(msg: String, tag: String) {
        log(Log.WARN, tag, msg)
    }

    /**
     * error log
     *
     * @param msg 日志信息
     * @param tag 模块名
     */
    @JvmStatic
    fun e(msg: String, tag: String) {
        log(Log.ERROR, tag, msg)
    }

    fun log(level: Int, tag: String, msg: String) {
        Log.println(level, tag, proccessMsg(tag, msg))
    }

    private fun proccessMsg(tag: String, msg: String): String {
        try {
            // The original caller sits just above the last Logger frame in the stack
            val trace = Thread.currentThread().stackTrace
            val stackFrame = trace[trace.indexOfLast { it.className == Logger::class.java.name } + 1]
            val methodName = stackFrame.methodName
            val lineNo = stackFrame.lineNumber
            val className = stackFrame.className
            // e.g. "[Net] [a.b.Foo.load][42]-timeout".
            return "[$tag] [$className.$methodName][$lineNo]-$msg"
        } catch (e: Exception) {
            // A stack with no frame above Logger's lands here. The message is still printed, behind
            // the error text.
            return "[proccessMsg error:" + e.message + "]-$msg"
        }

    }
}
