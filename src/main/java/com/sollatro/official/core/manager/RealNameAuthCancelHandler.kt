/*
 * Cancellation handler for the real-name suspension: it logs a warning and passes null to
 * FragmentCommonUtils.setCheckRealNameListener.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils

/**
 * 设置取消时的处理器
 */
internal object RealNameAuthCancelHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        MyLog.w("showRealNameAuthSuspend: coroutine cancelled")
        // 清理Fragment中的监听器
        FragmentCommonUtils.getInstance().setCheckRealNameListener(null)
    }
}
