/*
 * Bridges the cancel-destroy request into a suspended login step shown over a dialog. On success
 * it closes the dialog through TipsActivity.safeFinish, hides the loading view on dialogContext
 * and resumes the continuation. On failure it only hides the loading view and logs, leaving the
 * dialog open and the coroutine suspended so the user can press the button again.
 */
package com.sollatro.official.core.manager

import android.app.Activity
import android.view.View
import com.sollatro.common.log.MyLog
import com.sollatro.core.data.net.FCallBack
import com.sollatro.core.data.net.ResponseMod
import com.sollatro.official.core.ui.activity.TipsActivity
import com.sollatro.official.core.utils.TipUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * FCallBack适配器：将回调转换为协程resume
 */
internal class ContinueLoginCallback(
    private val dialogView: View,
    private val dialogContext: Activity,
    private val continuation: CancellableContinuation<Unit>
) : FCallBack<com.sollatro.core.beans.response.CancelDestroyUserEntity> {

    override fun onSuccess(
        mod: ResponseMod<com.sollatro.core.beans.response.CancelDestroyUserEntity>
    ) {
        MyLog.i("cancelDestroyUser_onSuccess: " + com.sollatro.common.utils.GsonUtils.gsonToString(mod))
        // 关闭dialog
        TipsActivity.safeFinish(dialogView)
        // 关闭loading
        TipUtils.getInstance().dismissProcessView(dialogContext)
        // resume协程
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    /**
     * Nothing resumes here: the continuation stays pending until a later attempt succeeds or the
     * coroutine is cancelled.
     */
    override fun onFail(
        mod: ResponseMod<com.sollatro.core.beans.response.CancelDestroyUserEntity>
    ) {
        MyLog.e("cancelDestroyUser_onFail: " + com.sollatro.common.utils.GsonUtils.gsonToString(mod))
        // 关闭loading
        TipUtils.getInstance().dismissProcessView(dialogContext)
        MyLog.w("取消销毁失败，等待用户重试")
    }
}
