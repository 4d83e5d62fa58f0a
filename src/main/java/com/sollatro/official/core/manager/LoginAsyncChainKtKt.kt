/*
 * Extension functions that turn an enqueued retrofit2 Call into a suspend call for the login
 * chain. Both register an HttpCallBack, report the given uid through getRequestUid, and map
 * onError into a LoginException carrying the error code and message. awaitResponse feeds the
 * response Data to a parser and returns its result, while awaitUnit ignores the body. In both,
 * cancelling the coroutine cancels the Call, and every callback checks isActive first so a late
 * response does not resume a finished continuation.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog
import com.sollatro.core.beans.BaseResposeEntity
import com.sollatro.official.core.http.net.ErrorCodeInfo
import com.sollatro.official.core.http.net.HttpCallBack
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call

// ==================== Call 网络请求 → suspend 桥接扩展 ====================

/**
 * 将 retrofit2.Call 转为 suspend 函数的扩展方法
 *
 * 核心设计：
 * 1. 成功时 resume(parser(data)) 恢复协程
 * 2. 失败时 resumeWithException(LoginException) 抛异常
 * 3. cancel 时调用 call.cancel() 取消网络请求
 *
 * @param parser 数据解析器，从 response.Data 解析出类型 R 的业务对象
 * @return 解析后的业务数据 R，或抛出 LoginException
 */
internal suspend fun <T, R> Call<BaseResposeEntity<T>>.awaitResponse(
        uid: Long = 0,
        parser: (T?) -> R
): R = suspendCancellableCoroutine { cont ->
    enqueue(object : HttpCallBack<BaseResposeEntity<T>>() {
        override fun onResponse(result: BaseResposeEntity<*>) {
            if (!cont.isActive) return
            try {
                // The cast is unchecked because of erasure. Any exception thrown by parser,
                // including a ClassCastException from using the Data, lands in the catch and
                // becomes a LoginException with code -1.
                val parsed = parser(result.Data as T?)
                cont.resume(parsed)
            } catch (e: Exception) {
                MyLog.e("awaitResponse: transform failed - ${e.message}")
                cont.resumeWithException(LoginAsyncChainKt.LoginException(-1, "数据转换失败: ${e.message}"))
            }
        }

        override fun onError(info: ErrorCodeInfo) {
            if (!cont.isActive) return
            cont.resumeWithException(
                LoginAsyncChainKt.LoginException(info.errorCode, info.errorMsg)
            )
        }
        override fun getRequestUid(): Long = uid
    })

    // 取消钩子：协程取消时也取消网络请求
    cont.invokeOnCancellation {
        MyLog.w("awaitResponse: coroutine cancelled, cancelling network call")
        cancel()
    }
}

/**
 * 将 retrofit2.Call 转为 suspend 函数的扩展方法（仅关注错误，不关注返回数据）
 *
 * @param uid 请求uid
 */
internal suspend fun <T> Call<BaseResposeEntity<T>>.awaitUnit(uid: Long = 0): Unit =
        suspendCancellableCoroutine { cont ->
            enqueue(object : HttpCallBack<BaseResposeEntity<T>>() {
                override fun onResponse(result: BaseResposeEntity<*>) {
                    if (!cont.isActive) return
                    // Any successful response resumes with Unit; the Data field is not read.
                    cont.resume(Unit)
                }

                override fun onError(info: ErrorCodeInfo) {
                    if (!cont.isActive) return
                    cont.resumeWithException(
                        LoginAsyncChainKt.LoginException(info.errorCode, info.errorMsg)
                    )
                }

                override fun getRequestUid(): Long = uid
            })

            cont.invokeOnCancellation {
                MyLog.w("awaitUnit: coroutine cancelled, cancelling network call")
                cancel()
            }
        }
