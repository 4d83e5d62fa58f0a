/*
 * Logs a warning when the user-detail coroutine is cancelled; the cause is ignored.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog

/**
 * 协程取消时的处理器
 */
internal object UserDetailCancelHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        MyLog.w("getUserDetailSuspend: coroutine cancelled")
    }
}
