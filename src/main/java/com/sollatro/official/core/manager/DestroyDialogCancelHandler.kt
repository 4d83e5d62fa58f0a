/*
 * Logs a warning when the destroy-dialog coroutine is cancelled; the cause is ignored.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog

/**
 * 设置取消时的处理器
 */
internal object DestroyDialogCancelHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        MyLog.w("showDestroyDialogAndCancelSuspend: coroutine cancelled")
    }
}
