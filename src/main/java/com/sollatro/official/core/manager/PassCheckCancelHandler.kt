/*
 * Cancellation handler for the password-check suspension: it logs a warning and passes null to
 * FragmentCommonUtils.setCheckPassListener.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils

/**
 * 设置取消时的处理器
 */
internal object PassCheckCancelHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        MyLog.w("showPassCheckSuspend: coroutine cancelled")
        // 清理Fragment中的监听器
        FragmentCommonUtils.getInstance().setCheckPassListener(null)
    }
}
