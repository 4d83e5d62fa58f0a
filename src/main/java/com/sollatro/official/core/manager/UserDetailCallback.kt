/*
 * Adapts the user-detail FCallBack to a CancellableContinuation<UserDetailEntity>. Both callbacks
 * first record an account-creation event when isNewUser is set, so that event is counted whether
 * or not the request succeeds. On success it also reports the user id, bind ids, destroy
 * timestamps, timing and login type through UserInfoReported, then resumes with the entity. On
 * failure it fails the continuation with a LoginException carrying the response code and message.
 * The tracking and reporting run before the isActive check, so they still happen after
 * cancellation.
 */
package com.sollatro.official.core.manager

import com.sollatro.common.log.MyLog
import com.sollatro.core.beans.response.UserDetailEntity
import com.sollatro.core.http.utils.dotUtils.Dot
import com.sollatro.core.data.net.FCallBack
import com.sollatro.core.data.net.ResponseMod
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * FCallBack适配器：将回调转换为协程resume
 */
internal class UserDetailCallback(
    private val isNewUser: Boolean,
    private val uid: Long,
    private val type: String,
    private val continuation: CancellableContinuation<UserDetailEntity>
) : FCallBack<UserDetailEntity> {

    override fun onSuccess(result: ResponseMod<UserDetailEntity>) {
        // 打点埋点：统计账号创建
        if (isNewUser) {
            MyLog.i("getUserDetailSuspend: new user detected, tracking account creation event")
            com.sollatro.official.core.manager.TraceManager.getInstance().eventAccountCreate(uid.toString(), type)
        }
        // 带销毁时间上报
        val userDetail = result.data
        // Missing destroy or passDestroy data reports 0 for that timestamp.
        val destroyAt = userDetail?.destroy?.destroyAt ?: 0L
        val yDestroyAt = userDetail?.passDestroy?.destroyAt ?: 0L
        val eventUserID = userDetail?.user?.id ?: 0L
        // Arguments alternate key and value. A user id of 0 or below, including a missing user, is
        // sent as null instead of a number.
        com.sollatro.official.core.realname.UserInfoReported.getInstance()
            .report(
                com.sollatro.core.http.utils.dotUtils.DotAppenderConstant.event_userID,
                if (eventUserID > 0) eventUserID.toString() else null,
                "userBindIds",
                Dot.getInstance().userBindIds.toString(),
                "is_new", isNewUser.toString(),
                "destroyAt", destroyAt.toString(),
                "yDestroyAt", yDestroyAt.toString(),
                "timing", System.currentTimeMillis().toString(),
                "loginType", type
            )
        // 通过Continuation返回结果
        if (continuation.isActive) {
            MyLog.i("getUserDetailSuspend: success")
            continuation.resume(result.data)
        }
    }

    /**
     * Besides the new-user event, failure reports nothing to UserInfoReported.
     */
    override fun onFail(result: ResponseMod<UserDetailEntity>) {
        // 失败时同样统计账号创建
        if (isNewUser) {
            MyLog.i("getUserDetailSuspend: new user detected (onFail), tracking account creation event")
            com.sollatro.official.core.manager.TraceManager.getInstance().eventAccountCreate(uid.toString(), type)
        }
        // 通过Continuation抛出异常
        if (continuation.isActive) {
            MyLog.e("getUserDetailSuspend: failed - ${result.msg}")
            continuation.resumeWithException(
                LoginAsyncChainKt.LoginException(result.code, result.msg)
            )
        }
    }
}
