/*
 * Adapts the anti-addiction time query's FCallBack into a CancellableContinuation<Unit>, so the
 * login chain can suspend until the query settles. A positive remaining time resumes normally.
 * Zero remaining time fails with LoginAbortException. A failure with code 110170 resumes, and any
 * other failure fails with LoginException. Each callback returns early once the continuation is no
 * longer active, so a cancelled or already resumed login is left untouched.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog
import com.sollatro.core.data.net.FCallBack
import com.sollatro.core.data.net.ResponseMod
import com.sollatro.official.core.realname.RNRule
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * FCallBack适配器：将回调转换为协程resume
 */
internal class AntiAddictionQueryCallback(
    private val continuation: CancellableContinuation<Unit>
) : FCallBack<java.util.HashMap<String, Any?>> {

    override fun onSuccess(mod: ResponseMod<java.util.HashMap<String, Any?>>) {
        if (!continuation.isActive) return
        try {
            MyLog.i("queryAntiAddictionTimeSuspend: success")
            // 解析剩余可玩时间
            val surplus = (mod.data["DURATION_SURPLUS"] as? Long) ?: 0L
            MyLog.i("queryAntiAddictionTimeSuspend: surplus time=${surplus} seconds")
            // Converts seconds to milliseconds: a surplus of 1800 gives 1,800,000 ms, which
            // resumes the login and starts the rule with that value.
            val playTimeMs = surplus * 1000
            // 判断是否有剩余时长
            if (playTimeMs > 0) {
                // 有剩余时长，恢复协程
                MyLog.i("queryAntiAddictionTimeSuspend: has surplus time, continue login")
                continuation.resume(Unit)
            } else {
                // 无剩余时长，抛出中止异常
                MyLog.w("queryAntiAddictionTimeSuspend: no surplus time, abort login")
                continuation.resumeWithException(
                    LoginAsyncChainKt.LoginAbortException(
                        101311,
                        "防沉迷限制"
                    )
                )
            }
            // 设置防沉迷规则
            RNRule.getInstance().startRule(playTimeMs)
        } catch (e: Exception) {
            MyLog.e("queryAntiAddictionTimeSuspend: parse result failed, error=${e.message}")
            // 解析失败也继续登录
            continuation.resume(Unit)
        }
    }

    override fun onFail(mod: ResponseMod<java.util.HashMap<String, Any?>>) {
        if (!continuation.isActive) return
        MyLog.e("queryAntiAddictionTimeSuspend: failed - ${mod.msg}")
        // 根据错误码判断是否继续登录
        // 110170 为成人，继续登录
        if (mod.code == 110170) {
            MyLog.i("queryAntiAddictionTimeSuspend: user is adult, continue")
            continuation.resume(Unit)
        } else {
            continuation.resumeWithException(
                LoginAsyncChainKt.LoginException(mod.code, "防沉迷失败")
            )
        }
    }
}
