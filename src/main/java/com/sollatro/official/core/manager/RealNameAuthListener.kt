/*
 * Adapts ISDKCheckRealNameListener to a CancellableContinuation<Identity>, resuming it with the
 * identity field of the returned RealNameEntity. Only onCheckSuccess is overridden, so this class
 * never fails the continuation. The isActive check keeps a callback that arrives after
 * cancellation or an earlier resume from resuming it again.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog
import com.sollatro.core.beans.response.Identity
import com.sollatro.core.beans.response.RealNameEntity
import com.sollatro.core.data.net.ResponseMod
import com.sollatro.official.core.listener.ISDKCheckRealNameListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * ISDKCheckRealNameListener适配器：将认证结果转换为协程resume
 */
internal class RealNameAuthListener(
    private val continuation: CancellableContinuation<Identity>
) : ISDKCheckRealNameListener<RealNameEntity> {
    override fun onCheckSuccess(mod: ResponseMod<RealNameEntity>) {
        if (!continuation.isActive) return
        MyLog.i("showRealNameAuthSuspend: success")
        // 解析实名认证结果
        val identity = mod.data.identity
        // resume协程
        continuation.resume(identity)
    }
}
