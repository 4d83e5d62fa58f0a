/*
 * Logs a warning when the anti-addiction query's coroutine is cancelled; the cause is ignored and
 * nothing else is cleaned up.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog

/**
 * 设置取消时的处理器
 */
internal object AntiAddictionCancelHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        MyLog.w("queryAntiAddictionTimeSuspend: coroutine cancelled")
    }
}
