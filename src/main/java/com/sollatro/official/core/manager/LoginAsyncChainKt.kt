/*
 * Runs a whole SDK login as one coroutine on a main-thread scope. The chain makes a session or
 * mobile login request, fetches user details, then runs the account-destroy check, the real-name
 * and pass checks and the anti-addiction time query, and finally reports success to LoginManager.
 * Each step that waits for a network callback or a user action is wrapped in
 * suspendCancellableCoroutine, so the chain pauses until a callback object resumes or fails the
 * continuation. Both entry points share the singleton's two Job fields and the listeners held by
 * FragmentCommonUtils. Each start cancels both jobs first, so only the newest chain is left
 * uncancelled. LoginException codes and other exceptions go to the caller's onFail, while
 * cancellation and LoginAbortException end the chain without any callback.
 */
package com.sollatro.official.core.manager

import android.content.Context
import android.os.Bundle
import android.view.View
import com.sollatro.common.log.MyLog
import com.sollatro.common.services.SDKActivityManager
import com.sollatro.common.utils.GsonUtils
import com.sollatro.common.utils.ResourceUtils
import com.sollatro.core.beans.BaseResposeEntity
import com.sollatro.core.beans.request.LoginReq
import com.sollatro.core.beans.response.Identity
import com.sollatro.core.beans.response.LoginEntity
import com.sollatro.core.beans.response.UserDetailEntity
import com.sollatro.core.data.net.FCallBack
import com.sollatro.core.data.net.ResponseMod
import com.sollatro.official.core.R
import com.sollatro.official.core.config.OSdkConfigManager
import com.sollatro.official.core.http.net.NetClientManager
import com.sollatro.official.core.listener.ISDKCheckPassListener
import com.sollatro.official.core.listener.ISDKCheckRealNameListener
import com.sollatro.official.core.realname.UserInfoReported
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils
import com.sollatro.official.core.utils.DateUtils
import com.sollatro.official.core.utils.TipUtils
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 异步登录链管理器
 *
 * 使用协程实现异步登录链式调用，统一管理登录流程：
 * 1. sessionLogin / mobileLogin 登录请求
 * 2. getUserDetail 获取用户详情
 * 3. checkDestroyState 检查销毁状态
 * 4. checkRealName 检查实名状态
 * 5. checkPass 检查白名单状态
 * 6. queryAntiAddictionTime 查询防沉迷时长
 * 7. 完成登录回调
 *
 * 使用单例模式，支持全局取消机制，确保同一时间只有一个业务类型的登录流程在执行。
 *
 * 取消机制说明：
 * - 新的 Session 登录请求 → 取消当前 Session 登录
 * - 新的 Mobile 登录请求 → 取消当前 Mobile 登录
 * - 切换业务类型时，旧类型业务会被自动取消
 */
class LoginAsyncChainKt private constructor() {

    companion object {
        @JvmStatic
        private val instance: LoginAsyncChainKt = LoginAsyncChainKt()

        /**
         * The instance is built eagerly and create() returns that same object on every call, so
         * every caller shares mainScope and both Job fields.
         */
        @JvmStatic
        fun create(): LoginAsyncChainKt = instance
    }

    // 主 Scope（使用 MainScope，UI 操作在主线程）
    private val mainScope = MainScope()

    // 当前 Session 登录 Job
    @Volatile
    private var currentSessionLoginJob: Job? = null

    // 当前 Mobile 登录 Job
    @Volatile
    private var currentMobileLoginJob: Job? = null

    /**
     * 登录异常（用于传递 code 和 msg）
     */
    class LoginException(
        val code: Int,
        message: String
    ) : Exception(message)

    /**
     * 用户主动中止登录异常（如实名未完成用户关闭界面）
     * 此异常表示用户主动放弃登录，不应回调账号错误等失败回调
     */
    class LoginAbortException(
        val code: Int,
        message: String
    ) : Exception(message)

    // =========================================================================
    // Session 登录流程
    // =========================================================================

    /**
     * 执行 Session 登录流程（异步链）
     *
     * 执行流程：
     * 1. sessionLogin 登录请求
     * 2. getUserDetail 获取用户详情
     * 3. checkDestroyState 检查销毁状态
     * 4. checkRealNameState 检查实名状态
     * 5. checkPassState 检查白名单状态
     * 6. queryAntiAddictionTime 查询防沉迷时长
     * 7. finalizeLogin 完成登录回调
     *
     * 取消机制：
     * - 新的 Session 登录请求 → 取消当前 Session 登录
     * - 新的 Mobile 登录请求 → 取消当前 Session 登录
     *
     * @param uid 用户ID
     * @param token Session Token
     * @param loginType 登录类型
     * @param callback 最终登录结果回调
     */
    fun executeSessionLogin(
        uid: Long,
        token: String,
        loginType: Int,
        callback: FCallBack<LoginEntity>
    ) {
        /**
         * cancelAllLogin runs before the new job is stored, so a Session login also replaces a
         * running Mobile login. The old chain stops at its next suspension point and reports
         * nothing.
         */
        MyLog.i("========== executeSessionLogin START ==========")
        MyLog.i("executeSessionLogin: uid=$uid, loginType=$loginType")

        // 新的 Session 登录请求，取消当前所有登录
        cancelAllLogin()

        // 启动新的 Job
        currentSessionLoginJob = mainScope.launch {
            // The body runs on the main dispatcher, so the caller's onSuccess and onFail below are
            // always invoked on the main thread.
            try {
                // Step 1: SessionLoginAsync
                MyLog.i("executeSessionLogin: Step 1 (sessionLoginAsync) -> Step 2")
                // A failure in any step is thrown out of it and skips every later step. Nothing
                // from the session response is kept; user data comes from the detail query.
                sessionLoginSuspend(uid, token)

                // Step 2: GetUserDetailAsync
                MyLog.i("executeSessionLogin: Step 2 (getUserDetailAsync) -> Step 3")
                // Session logins always query details with isNewUser false and an empty type,
                // unlike the Mobile chain, which passes its own values.
                val userDetail = getUserDetailSuspend(uid, token, loginType, false, "")

                // Step 3: CheckDestroyStateAsync（内部处理销毁逻辑）
                MyLog.i("executeSessionLogin: Step 3 (checkDestroyStateAsync) -> Step 4")
                // This returns normally only when no destruction is pending, or when the user
                // chose to continue and the cancel-destroy request was completed.
                checkDestroyStateSuspend(userDetail)

                // Step 4: CheckRealNameStateAsync
                MyLog.i("executeSessionLogin: Step 4 (checkRealNameStateAsync) -> Step 5")
                // The identity returned here is never null. The verified branch returns a non-null
                // identity, and the auth screen resumes with an Identity.
                val identity = checkRealNameStateSuspend(userDetail)

                // Step 5: CheckPassStateAsync
                MyLog.i("executeSessionLogin: Step 5 (checkPassStateAsync) -> Step 6")
                checkPassStateSuspend(userDetail, identity)

                // Step 6: QueryAntiAddictionTimeAsync
                MyLog.i("executeSessionLogin: Step 6 (queryAntiAddictionTimeAsync) -> Step 7")
                // This is the last check. If it aborts or fails, LoginManager is never told about
                // the login.
                queryAntiAddictionTimeSuspend()

                // Step 7: FinalizeLoginAsync
                MyLog.i("executeSessionLogin: Step 7 (finalizeLoginAsync) -> SUCCESS")
                // LoginManager is notified before the caller's callback, so onSuccess follows an
                // already recorded login.
                finalizeLoginSuspend(userDetail)

                // 整个流程完成，回调成功
                MyLog.i("========== executeSessionLogin SUCCESS ==========")
                // A Session success carries no entity: the caller gets code 0 and null data, while
                // the Mobile chain returns its LoginEntity.
                callback.onSuccess(ResponseMod(0, " success ", null))

            } catch (e: CancellationException) {
                // 协程被取消是预期行为，不回调错误
                MyLog.w("executeSessionLogin cancelled: ${e.message}")
            } catch (e: LoginAbortException) {
                // 用户主动中止登录（如实名未完成关闭界面），不回调错误
                MyLog.w("executeSessionLogin aborted: code=${e.code}, msg=${e.message}")
            } catch (e: LoginException) {
                MyLog.e("executeSessionLogin failed: code=${e.code}, msg=${e.message}")
                // LoginException keeps its own code, such as 101311. A missing message is replaced
                // by the generic text.
                callback.onFail(ResponseMod(e.code, e.message ?: "未知错误", null))
            } catch (e: Exception) {
                // This catch must stay after the three above, because they are all Exception
                // subclasses. Here a NullPointerException from a null header auth, for example, is
                // reported with code -1.
                MyLog.e("executeSessionLogin error: ${e.message}")
                callback.onFail(ResponseMod(-1, e.message ?: "未知错误", null))
            } finally {
                // 清理 Job 引用
                MyLog.i("executeSessionLogin finally: clearing currentSessionLoginJob, uid=$uid, loginType=$loginType")
                // The check compares against this coroutine's own Job so that a replaced chain
                // cannot clear its successor. If job A is cancelled and job B is stored, A's
                // finally sees B and leaves the field alone.
                if (currentSessionLoginJob === coroutineContext[Job]) {
                    currentSessionLoginJob = null
                }
            }
        }
    }

    // =========================================================================
    // Session 登录流程内部方法
    // =========================================================================

    /**
     * Session 登录请求（协程版本）
     */
    private suspend fun sessionLoginSuspend(uid: Long, token: String) {
        MyLog.i("sessionLoginSuspend: uid=$uid")

        // The auth header is built from uid, token and the JSON of the empty request body. A null
        // result throws at the !!, which the chain reports with code -1.
        val sdkServiceApi = NetClientManager.getInstance().SDKServiceApi
        val loginReq = com.sollatro.core.beans.request.NoBodyReq()
        val headerAuth = NetClientManager.getInstance().getHeaderAuth(
            uid,
            token,
            GsonUtils.gsonToString(loginReq)
        )!!

        val call = sdkServiceApi.sessionLogin(headerAuth, loginReq)
        // awaitUnit suspends on the call, and anything it throws propagates to
        // executeSessionLogin's catch blocks before user details are requested.
        call.awaitUnit(uid)

        MyLog.i("sessionLoginSuspend: success")
    }

    /**
     * 获取用户详情（协程版本）
     */
    private suspend fun getUserDetailSuspend(
        uid: Long,
        token: String,
        loginType: Int,
        isNewUser: Boolean,
        type: String
    ): com.sollatro.core.beans.response.UserDetailEntity {
        MyLog.i("getUserDetailSuspend: uid=$uid, isNewUser=$isNewUser, type=$type")

        // The coroutine stays suspended until UserDetailCallback resumes it, either with the
        // entity or with an exception. isNewUser, uid and type travel with that callback.
        return suspendCancellableCoroutine { continuation ->
            UserManager.getInstance().userDetail(
                loginType,
                uid,
                token,
                UserDetailCallback(isNewUser, uid, type, continuation)
            )

            // 取消回调
            continuation.invokeOnCancellation(UserDetailCancelHandler)
        }
    }

    /**
     * 检查销毁状态（协程版本）
     *
     * 处理销毁状态，如果存在销毁状态则显示对话框。
     * 用户放弃登录时以 LoginException(101311) 结束登录流程。
     */
    private suspend fun checkDestroyStateSuspend(userDetail: UserDetailEntity) {
        MyLog.i("checkDestroyStateSuspend")

        // A missing destroy, passDestroy or user object counts as 0, meaning no pending
        // destruction.
        val destroyAt = userDetail.destroy?.destroyAt ?: 0L
        val yDestroyAt = userDetail.passDestroy?.destroyAt ?: 0L
        val destroyState = userDetail.user?.destroyState ?: 0

        MyLog.i("checkDestroyStateSuspend: destroyAt=$destroyAt, yDestroyAt=$yDestroyAt, destroyState=$destroyState")

        // One positive timestamp is enough. For example, destroyAt 0 with yDestroyAt 1700000000
        // still shows the dialog, using the pass-only text.
        if (yDestroyAt > 0 || destroyAt > 0) {
            MyLog.i("checkDestroyStateSuspend: has destroy state, showing dialog")

            // 有销毁数据则显示对话框（用户放弃登录时会抛出 LoginException 终止登录）
            showDestroyDialogAndCancelSuspend(destroyAt, yDestroyAt)
        } else {
            // 销毁状态数据异常
            if (destroyState == 2) {
                // destroyState 2 with both timestamps at 0 is only logged, and the login carries
                // on.
                MyLog.w("销毁状态数据异常 destroyState: $destroyState destroyAt: $destroyAt yDestroyAt: $yDestroyAt")
            }
            MyLog.i("checkDestroyStateSuspend: no destroy state")
        }
    }

    /**
     * 显示销毁对话框并等待用户操作（协程版本）
     *
     * 使用 suspendCancellableCoroutine 阻塞登录流程，直到用户做出选择。
     * 只有用户选择"继续登录"才会 resume，用户选择"放弃登录"会抛出 LoginException 终止登录流程。
     */
    private suspend fun showDestroyDialogAndCancelSuspend(destroyAt: Long, yDestroyAt: Long) {
        // The chain stays suspended until a dialog button is pressed. The left button turns off
        // auto-login and fails it with LoginException 101311. The right button resumes it once the
        // cancel-destroy request succeeds; after a failure the dialog stays open for a retry.
        suspendCancellableCoroutine { continuation ->
            val gameActivityContext = SDKActivityManager.getInstance().gameActivity
            // The application context is used only to load the tip strings. The dialog itself is
            // attached to the game activity.
            val applicationContext = gameActivityContext.applicationContext
            val content = buildDestroyTipContent(applicationContext, destroyAt, yDestroyAt)

            // The continue listener receives this manager, through which
            // handleContinueLoginAndCancelDestroy is reachable. The abandon listener holds only
            // the continuation.
            FragmentCommonUtils.getInstance().goTipsActivityDialog(
                gameActivityContext,
                true,
                "提示",
                content,
                "放弃登录",
                "继续登录",
                // 左按钮点击：放弃登录/取消
                DestroyDialogAbandonListener(continuation),
                // 右按钮点击：继续登录
                DestroyDialogContinueListener(continuation, this),
                true
            )

            // 取消回调
            continuation.invokeOnCancellation(DestroyDialogCancelHandler)
        }
    }

    /**
     * 处理继续登录并取消销毁（协程版本）
     */
    internal fun handleContinueLoginAndCancelDestroy(
        previousView: View,
        continuation: CancellableContinuation<Unit>
    ) {
        // The foreground activity is captured once, so the progress view is closed on the same
        // activity it was shown on, even if another activity comes to the front meanwhile.
        val forgroundActivity = SDKActivityManager.getInstance().forgroundActivity
        // The progress view is shown before the request starts. Closing it, and resuming the
        // continuation, is left to ContinueLoginCallback, which gets the dialog view, the activity
        // and the continuation.
        TipUtils.getInstance().showProcessView(forgroundActivity)

        UserManager.getInstance().cancelDestroyUser(
            ContinueLoginCallback(previousView, forgroundActivity, continuation)
        )
    }

    /**
     * 检查实名状态（协程版本）
     *
     * 处理实名认证流程。
     */
    private suspend fun checkRealNameStateSuspend(userDetail: UserDetailEntity): Identity? {
        MyLog.i("checkRealNameStateSuspend")

        val identity = userDetail.identity
        MyLog.i("checkRealNameStateSuspend: identity=$identity, state=${identity?.state}")

        // A null identity and state 2 both open the auth screen. Any other state, for example 1,
        // counts as verified: its pi is stored and the identity is passed on.
        return if (identity == null || identity.state == 2) {
            MyLog.i("checkRealNameStateSuspend: need real name verification")
            showRealNameAuthSuspend(identity)
        } else {
            MyLog.i("checkRealNameStateSuspend: already verified")
            UserInfoReported.getInstance().setPi(identity.pi)
            identity
        }
    }

    /**
     * 显示实名认证界面并等待结果（协程版本）
     *
     * 只有用户完成实名认证才会 resume；用户关闭界面时由界面切换账号或回到快速登录，新的登录会取消本流程。
     */
    private suspend fun showRealNameAuthSuspend(identity: Identity?): Identity? {
        // The continuation is typed as Identity, so the resumed value is non-null even though the
        // function returns Identity?.
        return suspendCancellableCoroutine<Identity> { continuation ->
            MyLog.i("showRealNameAuthSuspend: showing real name auth fragment")

            // The listener is registered before the fragment opens, so a result cannot arrive
            // while no listener is set. cancelAllLogin later resets it to null.
            FragmentCommonUtils.getInstance().setCheckRealNameListener(
                RealNameAuthListener(continuation)
            )

            // The code tells the fragment which case it is in: 110150 when the user has no
            // identity record, and 110180 when a record exists with state 2.
            val requestCode = if (identity == null) 110150 else 110180

            val bundle = Bundle().apply {
                putBoolean("isHaveBackBtn", true)
                putInt("code", requestCode)
            }
            // The fragment is opened on the game activity, the same one the destroy dialog uses.
            FragmentCommonUtils.getInstance().goRealNameAuthFragment(
                SDKActivityManager.getInstance().gameActivity,
                bundle
            )

            // 取消回调
            continuation.invokeOnCancellation(RealNameAuthCancelHandler)
        }
    }

    /**
     * 检查白名单状态（协程版本）
     *
     * 处理白名单检查流程。
     */
    private suspend fun checkPassStateSuspend(
        userDetail: UserDetailEntity,
        identity: Identity?
    ) {
        MyLog.i("checkPassStateSuspend")

        // The identity fields are stored in the SDK config before the pass decision, so they are
        // saved even when the pass screen is skipped.
        identity?.let {
            OSdkConfigManager.getInstance().setIdCard(it.idCard)
            OSdkConfigManager.getInstance().setRealName(it.realName)
            OSdkConfigManager.getInstance().setIdCardType(it.type)
        }

        val nickName = userDetail.pass?.nickName
        MyLog.i("checkPassStateSuspend: nickName=$nickName")

        // A null nickname and an empty one both mean the pass step is unfinished. For example, ""
        // opens the pass check screen, while "abc" skips it.
        if (nickName.isNullOrEmpty()) {
            MyLog.i("checkPassStateSuspend: nickName empty, showing pass check fragment")
            showPassCheckSuspend(identity)
        } else {
            MyLog.i("checkPassStateSuspend: nickName not empty, skip")
        }
    }

    /**
     * 显示白名单验证界面并等待结果（协程版本）
     *
     * 只有用户完成白名单验证才会 resume；新的登录会取消本流程。
     */
    private suspend fun showPassCheckSuspend(identity: Identity?) {
        suspendCancellableCoroutine { continuation ->
            MyLog.i("showPassCheckSuspend: showing pass check fragment")

            // As with real-name auth, the listener is set before the fragment opens. A new login
            // clears it through clearUIListeners.
            FragmentCommonUtils.getInstance().setCheckPassListener(
                PassCheckListener(continuation)
            )

            // The pass screen gets an empty bundle, so this chain passes it no arguments.
            val bundle = Bundle()
            FragmentCommonUtils.getInstance().goPassCheckFragment(
                SDKActivityManager.getInstance().gameActivity,
                bundle
            )

            // 取消回调
            continuation.invokeOnCancellation(PassCheckCancelHandler)
        }
    }

    /**
     * 查询防沉迷时长（协程版本）
     */
    private suspend fun queryAntiAddictionTimeSuspend() {
        // Login goes on for an adult (110170) or while play time is left; no time left aborts it,
        // and any other failure fails it.
        suspendCancellableCoroutine { continuation ->
            MyLog.i("queryAntiAddictionTimeSuspend")

            // AntiAddictionQueryCallback decides the outcome by resuming or failing the
            // continuation.
            RealNameManager.getInstance().querySurplusTime(
                AntiAddictionQueryCallback(continuation)
            )

            // The handler is registered after the query starts, and AntiAddictionCancelHandler
            // runs when the chain is cancelled.
            continuation.invokeOnCancellation(AntiAddictionCancelHandler)
        }
    }

    /**
     * 完成登录（协程版本）
     */
    private suspend fun finalizeLoginSuspend(userDetail: UserDetailEntity) {
        MyLog.i("finalizeLoginSuspend")

        val user = userDetail.user
        val mobile = userDetail.getUserName("mobile")
        val yName = userDetail.pass?.nickName

        MyLog.i("finalizeLoginSuspend: uid=${user?.id}, userName=$mobile, yName=$yName")

        // Missing values fall back to defaults: no user gives uid 0 and an empty token, and a
        // missing mobile name or nickname gives an empty string. LoginManager therefore never
        // receives null.
        LoginManager.getInstance().loginSuccessCallBack(
            user?.id ?: 0L,
            mobile.orEmpty(),
            yName.orEmpty(),
            user?.token.orEmpty()
        )

        MyLog.i("finalizeLoginSuspend: completed")
    }

    // =========================================================================
    // Mobile 登录流程
    // =========================================================================

    /**
     * 执行 Mobile 登录流程（异步链）
     *
     * 执行流程：
     * 1. mobileLogin 登录请求
     * 2. getUserDetail 获取用户详情
     * 3. checkDestroyState 检查销毁状态
     * 4. checkRealNameState 检查实名状态
     * 5. checkPassState 检查白名单状态
     * 6. queryAntiAddictionTime 查询防沉迷时长
     * 7. finalizeLogin 完成登录回调
     *
     * 取消机制：
     * - 新的 Session 登录请求 → 取消当前 Mobile 登录
     * - 新的 Mobile 登录请求 → 取消当前 Mobile 登录
     *
     * @param rawType 登录类型参数
     * @param phoneNumber 账号
     * @param phoneCode 密码/token
     * @param secret 渠道密钥
     * @param link TapTap关联信息
     * @param callback 最终登录结果回调
     */
    fun executeMobileLogin(
        rawType: String,
        phoneNumber: String,
        phoneCode: String,
        secret: String?,
        link: LoginReq.LinkReq?,
        callback: FCallBack<LoginEntity>
    ) {
        MyLog.i("========== executeMobileLogin START ==========")
        MyLog.i("executeMobileLogin: rawType=$rawType, phoneNumber=$phoneNumber")

        // 新的 Mobile 登录请求，取消当前所有登录
        cancelAllLogin()

        // type only selects the detail-query variant, while the raw value still goes to the
        // server. For example, rawType "mobile" with a non-null link gives type "taptap" and
        // loginType 1 below, but mobileLoginSuspend still sends "mobile".
        val type = if (rawType == "taptap" || link != null) "taptap" else rawType

        // 启动新的 Job
        currentMobileLoginJob = mainScope.launch {
            try {
                // Step 1: MobileLoginAsync
                MyLog.i("executeMobileLogin: Step 1 - mobileLogin")
                val loginEntity = mobileLoginSuspend(rawType, phoneNumber, phoneCode, secret, link)

                // 检查是否绑定流程（TapTap登录不走后续流程）
                if (loginEntity.user == null) {
                    // A LoginEntity without a user ends the chain at once with success and that
                    // entity. No detail, destroy, real-name, pass or anti-addiction step runs, and
                    // LoginManager is not notified.
                    MyLog.i("executeMobileLogin: user is null, TapTap binding flow")
                    // TapTap绑定流程不需要后续处理
                    MyLog.i("========== executeMobileLogin SUCCESS ==========")
                    callback.onSuccess(ResponseMod(0, " success ", loginEntity))
                    return@launch
                }

                // Step 2: GetUserDetailAsync
                MyLog.i("executeMobileLogin: Step 2 - getUserDetail, uid=${loginEntity.user?.id}, loginType=${if (type == "taptap") 1 else 0}, isNewUser=${loginEntity.isNew}")
                // user was checked non-null just above, but a null token still throws at the !!,
                // which ends up as onFail with code -1.
                val userDetail = getUserDetailSuspend(
                    uid = loginEntity.user?.id ?: 0,
                    token = loginEntity.user?.token!!,
                    loginType = if (type == "taptap") 1 else 0,
                    isNewUser = loginEntity.isNew,
                    type = type
                )

                // Step 3: CheckDestroyStateAsync（内部处理销毁逻辑）
                MyLog.i("executeMobileLogin: Step 3 - checkDestroy")
                checkDestroyStateSuspend(userDetail)

                // Step 4: CheckRealNameStateAsync
                MyLog.i("executeMobileLogin: Step 4 - checkRealName")
                val identity = checkRealNameStateSuspend(userDetail)

                // Step 5: CheckPassStateAsync
                MyLog.i("executeMobileLogin: Step 5 - checkPass")
                checkPassStateSuspend(userDetail, identity)

                // Step 6: QueryAntiAddictionTimeAsync
                MyLog.i("executeMobileLogin: Step 6 - queryAntiAddiction")
                queryAntiAddictionTimeSuspend()

                // Step 7: FinalizeLoginAsync
                MyLog.i("executeMobileLogin: Step 7 - finalizeLogin")
                finalizeLoginSuspend(userDetail)

                // 整个流程完成，回调成功
                MyLog.i("========== executeMobileLogin SUCCESS ==========")
                // A Mobile success returns the LoginEntity from step 1, including isNew, rather
                // than the later user details.
                callback.onSuccess(ResponseMod(0, " success ", loginEntity))

            } catch (e: CancellationException) {
                // 协程被取消是预期行为，不回调错误
                MyLog.w("executeMobileLogin cancelled: ${e.message}")
            } catch (e: LoginAbortException) {
                // 用户主动中止登录（如实名未完成关闭界面），不回调错误
                MyLog.w("executeMobileLogin aborted: code=${e.code}, msg=${e.message}")
            } catch (e: LoginException) {
                MyLog.e("executeMobileLogin failed: code=${e.code}, msg=${e.message}")
                callback.onFail(ResponseMod(e.code, e.message ?: "未知错误", null))
            } catch (e: Exception) {
                MyLog.e("executeMobileLogin error: ${e.message}")
                callback.onFail(ResponseMod(-1, e.message ?: "未知错误", null))
            } finally {
                // 清理 Job 引用
                MyLog.i("executeMobileLogin finally: clearing currentMobileLoginJob, rawType=$rawType, phoneNumber=$phoneNumber")
                // This uses the same identity check as the Session chain, so a replaced Mobile job
                // leaves its successor's reference in place.
                if (currentMobileLoginJob === coroutineContext[Job]) {
                    currentMobileLoginJob = null
                }
            }
        }
    }

    /**
     * Mobile 登录请求（协程版本）
     */
    private suspend fun mobileLoginSuspend(
        rawType: String,
        phoneNumber: String,
        phoneCode: String,
        secret: String?,
        linkReq: LoginReq.LinkReq?
    ): LoginEntity {
        MyLog.i("mobileLoginSuspend: rawType=$rawType")

        // The phone number goes into openID and the code into token. userName is always empty, and
        // a null secret becomes an empty string.
        val loginReq = LoginReq().apply {
            this.type = rawType
            this.openID = phoneNumber
            this.token = phoneCode
            this.userName = ""
            this.secret = secret.orEmpty()
            this.link = linkReq
        }

        val sdkServiceApi = NetClientManager.getInstance().SDKServiceApi
        // Unlike the session request, the header is built from the request JSON alone, with no uid
        // or token.
        val headerAuth = NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(loginReq))!!

        val call = sdkServiceApi.mobileLogin(headerAuth, loginReq)
        // The lambda maps the raw response data. Anything null or not a LoginEntity fails with
        // LoginException 101311, which the caller reports with that code.
        val loginResult = call.awaitResponse(0L) { responseData ->
            val loginEntity = responseData as? LoginEntity
            if (loginEntity == null) {
                throw LoginException(101311, "登录返回数据为空")
            }

            // TapTap绑定流程：user为null
            if (loginEntity.user == null) {
                MyLog.w("mobileLoginSuspend: user is null (TapTap binding scenario)")
            } else {
                MyLog.i("mobileLoginSuspend: data valid, uid=${loginEntity.user?.id}")
            }

            // A user-less entity is still returned, and executeMobileLogin then takes its binding
            // branch.
            loginEntity
        }

        MyLog.i("mobileLoginSuspend: success")
        return loginResult
    }

    // =========================================================================
    // 取消机制
    // =========================================================================

    /**
     * 取消当前 Session 登录流程
     */
    fun cancelCurrentSessionLogin() {
        MyLog.w("取消 Session 登录: 手动取消")
        currentSessionLoginJob?.cancel("手动取消")
        // The field is nulled right away, so the cancelled job's finally finds no match and does
        // not touch the field again.
        currentSessionLoginJob = null

        // Both UI listeners are cleared even though only the session job was cancelled, because
        // FragmentCommonUtils holds a single real-name listener and a single pass listener for
        // whichever chain is running.
        clearUIListeners()
    }

    /**
     * 取消当前 Mobile 登录流程
     */
    fun cancelCurrentMobileLogin() {
        MyLog.w("取消 Mobile 登录: 手动取消")
        currentMobileLoginJob?.cancel("手动取消")
        // This mirrors cancelCurrentSessionLogin for the Mobile job and clears the same shared
        // listeners.
        currentMobileLoginJob = null

        clearUIListeners()
    }

    /**
     * 取消所有登录流程
     */
    private fun cancelAllLogin() {
        // Presence is read before cancelling only for the log line. The safe calls below skip a
        // null job.
        val hasSessionJob = currentSessionLoginJob != null
        val hasMobileJob = currentMobileLoginJob != null

        if (hasSessionJob || hasMobileJob) {
            MyLog.w("cancelAllLogin: session=${if (hasSessionJob) "进行中" else "无"}, mobile=${if (hasMobileJob) "进行中" else "无"}")
        }

        currentSessionLoginJob?.cancel("新的登录请求已开始")
        currentSessionLoginJob = null

        currentMobileLoginJob?.cancel("新的登录请求已开始")
        currentMobileLoginJob = null

        // After this, a real-name or pass result from a screen opened by the old chain no longer
        // reaches that chain's listener. The new chain sets its own listeners when it gets to
        // those steps.
        clearUIListeners()
    }

    /**
     * 清理UI监听器
     */
    private fun clearUIListeners() {
        FragmentCommonUtils.getInstance().setCheckRealNameListener(null)
        FragmentCommonUtils.getInstance().setCheckPassListener(null)
    }

    // =========================================================================
    // 辅助方法
    // =========================================================================

    private fun buildDestroyTipContent(
        context: Context,
        destroyAt: Long,
        yDestroyAt: Long
    ): String {
        MyLog.i("buildDestroyTipContent: destroyAt=$destroyAt, yDestroyAt=$yDestroyAt")

        // Timestamps are in seconds and are multiplied by 1000 for formatting. When both are
        // positive, the combined text is used with the pass time first; for example, yDestroyAt
        // 100 and destroyAt 200 format 100000 and 200000 ms.
        return if (yDestroyAt > 0 && destroyAt > 0) {
            String.format(
                ResourceUtils.getString(
                    context,
                    R.string.delete_pass_game_account_login_tips
                )!!,
                DateUtils.formatData(yDestroyAt * 1000, "yyyy-MM-dd HH:mm"),
                DateUtils.formatData(destroyAt * 1000, "yyyy-MM-dd HH:mm")
            )
        } else if (yDestroyAt > 0) {
            // Only the pass timestamp is set, so the pass-only text receives a single date.
            String.format(
                ResourceUtils.getString(
                    context,
                    R.string.delete_pass_account_login_tips
                )!!,
                DateUtils.formatData(yDestroyAt * 1000, "yyyy-MM-dd HH:mm")
            )
        } else {
            // This branch is reached when only destroyAt is positive, since the caller opens the
            // dialog only when at least one timestamp is above 0. A missing string resource throws
            // at the !!.
            String.format(
                ResourceUtils.getString(
                    context,
                    R.string.delete_game_account_login_tips
                )!!,
                DateUtils.formatData(destroyAt * 1000, "yyyy-MM-dd HH:mm")
            )
        }
    }
}
