/*
 * Adapts ISDKCheckPassListener to a CancellableContinuation<Unit>. Only onCheckPass is overridden,
 * so this class resumes the continuation but never fails it.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog
import com.sollatro.official.core.listener.ISDKCheckPassListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * ISDKCheckPassListener适配器：将校验结果转换为协程resume
 */
internal class PassCheckListener(
    private val continuation: CancellableContinuation<Unit>
) : ISDKCheckPassListener<Any> {
    override fun onCheckPass() {
        if (!continuation.isActive) return
        MyLog.i("showPassCheckSuspend: success")
        continuation.resume(Unit)
    }
}
