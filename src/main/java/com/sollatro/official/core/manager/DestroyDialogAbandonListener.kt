/*
 * Click handler for the abandon-login button of the account-destroy dialog. While the continuation
 * is active it turns off auto login and fails the continuation with LoginException code 101311,
 * which stops the login chain.
 */
package com.sollatro.official.core.manager

import android.view.View
import com.sollatro.common.log.MyLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * "放弃登录"按钮的OnClickListener实现
 */
internal class DestroyDialogAbandonListener(
    private val continuation: CancellableContinuation<Unit>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (continuation.isActive) {
            MyLog.i("用户放弃登录，继续账号销毁")
            SdkManager.getInstance().setAutoLogin(false)
            continuation.resumeWithException(
                LoginAsyncChainKt.LoginException(
                    101311,
                    "冷静期放弃登录"
                )
            )
        }
    }
}
