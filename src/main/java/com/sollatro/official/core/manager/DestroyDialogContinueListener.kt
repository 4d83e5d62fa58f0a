/*
 * Click handler for the continue-login button of the destroy dialog. While the continuation is
 * active it hands the clicked view and the continuation to
 * LoginAsyncChainKt.handleContinueLoginAndCancelDestroy, and does not resume the continuation
 * itself.
 */
package com.sollatro.official.core.manager

import android.view.View
import com.sollatro.common.log.MyLog
import kotlinx.coroutines.CancellableContinuation

/**
 * "继续登录"按钮的OnClickListener实现
 */
internal class DestroyDialogContinueListener(
    private val continuation: CancellableContinuation<Unit>,
    private val loginChain: LoginAsyncChainKt
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (continuation.isActive) {
            MyLog.i("用户继续登录，取消账号销毁")
            // 调用取消销毁流程
            loginChain.handleContinueLoginAndCancelDestroy(v!!, continuation)
        }
    }
}
