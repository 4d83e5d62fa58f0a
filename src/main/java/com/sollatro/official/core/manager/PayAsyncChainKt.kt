/*
 * Creates a payment order on the server and turns the result into either a success callback or a
 * failure report. executeCreateOrderForPay checks the pay state, shows a progress view and
 * launches a main-thread coroutine that calls createOrderSuspend. That method builds and signs the
 * request, suspends in awaitCreateOrder until the callback-based HTTP call answers, and then
 * stores the new order. Server errors arrive as PayException, and handleCreateOrderError picks a
 * branch by logout flag and error code. currentJob is shared between runs: a new run cancels the
 * old one, and only the newest run dismisses the progress view.
 */
package com.sollatro.official.core.manager

import android.os.Bundle
import com.sollatro.common.log.MyLog
import com.sollatro.common.model.bean.OrderInfo
import com.sollatro.common.services.SDKActivityManager
import com.sollatro.common.utils.GsonUtils
import com.sollatro.core.beans.BaseResposeEntity
import com.sollatro.core.beans.request.OrderCreateReq
import com.sollatro.core.beans.response.OrderCreateEntity
import com.sollatro.core.beans.response.RealNameEntity
import com.sollatro.core.data.net.ResponseMod
import com.sollatro.official.core.config.OSdkConfigManager
import com.sollatro.official.core.http.net.ErrorCodeHandler
import com.sollatro.official.core.http.net.ErrorCodeInfo
import com.sollatro.official.core.http.net.HttpCallBack
import com.sollatro.official.core.http.net.NetClientManager
import com.sollatro.official.core.listener.ISDKCheckRealNameListener
import com.sollatro.official.core.realname.RNRule
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils
import com.sollatro.official.core.utils.TipUtils
import com.sollatro.plugin.alisdk.AliNetUtilsHelp
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 支付异步链路封装。
 *
 * 使用协程将创单链路线性化。
 *
 * 线程模型：
 * - 入口方法须在主线程调用（内部会调用 TipUtils/SDKActivityManager 等 UI 相关 API）；
 * - 网络请求通过 suspendCancellableCoroutine 挂起，
 *   恢复后由 mainScope 调度到主线程继续后续工作（弹窗、payFailed 等）。
 */
class PayAsyncChainKt private constructor() {

    /**
     * MainScope runs on Dispatchers.Main with a SupervisorJob, so one failed run does not cancel
     * the scope. Nothing in this class cancels the scope, and it lives as long as the singleton.
     */
    private val mainScope = MainScope()

    /**
     * Holds the most recently launched run. The finally block compares it by identity to decide
     * which run owns the progress view.
     */
    @Volatile
    private var currentJob: Job? = null

    /**
     * 执行创单并启动后续支付流程。
     *
     * @param payType 支付类型
     * @param isFromQrRefresh 是否来自二维码刷新
     * @param onOrderCreated  创单成功后的回调。
     *                        注意：回调会在主线程执行；
     * @param onNeedCacheProductItems 创单失败 200404 场景下调用
     */
    fun executeCreateOrderForPay(
        payType: String,
        isFromQrRefresh: Boolean,
        onOrderCreated: (OrderCreateEntity) -> Unit,
        onNeedCacheProductItems: () -> Unit,
    ) {
        // These reads are used only for the null check and logging. createOrderSuspend reads both
        // values again when it builds the request.
        val payInfo = PayManager.getInstance().payInfo
        val productItems = PayManager.getInstance().productItems
        MyLog.i(
            "========== executeCreateOrderForPay START ==========" +
                    "\npayType=$payType" +
                    "\nisFromQrRefresh=$isFromQrRefresh" +
                    "\npayInfo=${GsonUtils.gsonToString(payInfo)}" +
                    "\nproductItems=${GsonUtils.gsonToString(productItems)}"
        )
        // Returning here shows no progress view and calls neither callback nor payFailed.
        if (payInfo == null || productItems == null) {
            MyLog.w("executeCreateOrderForPay: payInfo or productItems is null, abort")
            return
        }

        val activity = SDKActivityManager.getInstance().gameActivity
        MyLog.i("executeCreateOrderForPay: activity=$activity")
        // The matching dismiss is in the finally block of the coroutine, and only the run that is
        // still current makes it.
        TipUtils.getInstance().showProcessView(activity)
        MyLog.i("executeCreateOrderForPay: showProcessView done")
        //预热阿里网络
        val warmUpTag = System.currentTimeMillis().toString()
        AliNetUtilsHelp.getInstance().runAll(warmUpTag)
        MyLog.i("executeCreateOrderForPay: AliNet warmup dispatched, ts=$warmUpTag")

        // 取消上一次创单尚未完成的协程，避免竞态
        val prevJob = currentJob
        MyLog.i("executeCreateOrderForPay: previous job active=${prevJob != null && prevJob.isActive}, will cancel if active")
        // The cancelled run stops its pending HTTP call through the handler registered in
        // awaitCreateOrder. Its finally block runs later on the main dispatcher, after currentJob
        // already points to the new job, so it leaves the view alone.
        currentJob?.cancel(CancellationException("新的创单请求已开始"))

        // Dispatchers.Main is not immediate, so launch returns and currentJob is assigned before
        // the body starts. This is what lets the identity check in finally succeed for this run.
        currentJob = mainScope.launch {
            try {
                MyLog.i("executeCreateOrderForPay: coroutine launched, payType=$payType")
                try {
                    MyLog.i("executeCreateOrderForPay: calling createOrderSuspend")
                    val orderEntity = createOrderSuspend(payType)
                    MyLog.i("executeCreateOrderForPay: SUCCESS, eventUserPayIntention")
                    TraceManager.getInstance().eventUserPayIntention()
                    MyLog.i("executeCreateOrderForPay: invoking onOrderCreated callback")
                    // The callback runs inside the try. If it throws, the generic branch below
                    // catches it and reports payFailed with code -1.
                    onOrderCreated(orderEntity)
                    MyLog.i("executeCreateOrderForPay: onOrderCreated callback returned")
                } catch (e: CancellationException) {
                    MyLog.w("executeCreateOrderForPay cancelled: ${e.message}")
                } catch (e: PayException) {
                    MyLog.e("executeCreateOrderForPay FAIL: code=${e.code}, msg=${e.message}")
                    // eventUserPayIntention is traced on success and on both failure branches, but
                    // not on cancellation.
                    TraceManager.getInstance().eventUserPayIntention()
                    handleCreateOrderError(e, onNeedCacheProductItems)
                } catch (e: Exception) {
                    MyLog.e("executeCreateOrderForPay error: ${e.message}")
                    TraceManager.getInstance().eventUserPayIntention()
                    // Any other exception ends with code -1, for example a null header hitting the
                    // !! in createOrderSuspend.
                    PayManager.getInstance().payFailed(-1, e.message ?: "未知错误", true)
                }
            } finally {
                MyLog.i("executeCreateOrderForPay: finally block, dismissProcessView")
                // A superseded coroutine leaves the process view and the reference to the newer job.
                if (currentJob === coroutineContext[Job]) {
                    TipUtils.getInstance().dismissProcessView(activity)
                    currentJob = null
                }
                MyLog.i("========== executeCreateOrderForPay END ==========")
            }
        }
    }

    /**
     * Builds OrderCreateReq from the current payInfo and productItems, awaits the server entity,
     * marks the SDK order as created, and copies the order fields into an OrderInfo. The entity is
     * returned unchanged to the caller.
     */
    private suspend fun createOrderSuspend(payType: String): OrderCreateEntity {
        val payInfo = PayManager.getInstance().payInfo
        val productItems = PayManager.getInstance().productItems

        val request = OrderCreateReq().apply {
            extraData = payInfo.extraData
            notifyURL = payInfo.notifyUrl
            productId = productItems.getID()
            setPayType(payType)
        }
        // The auth header is derived from the JSON of this exact request. Any change to the
        // request after this line would no longer match the header.
        val header = NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(request))
        MyLog.i("createOrderSuspend: request body=${GsonUtils.gsonToString(request)}")

        val call = NetClientManager.getInstance().SDKServiceApi.createOrder(header!!, request)
        MyLog.i("createOrderSuspend: enqueuing createOrder request")
        val entity = awaitCreateOrder(call)
        MyLog.i("createOrderSuspend: awaitCreateOrder returned, entity=${GsonUtils.gsonToString(entity)}")

        // Set only after awaitCreateOrder returned normally, because an exception from the await
        // skips the rest of this method.
        PayManager.getInstance().setCreateSDKOrder(true)
        val tmpData = entity.getOrder()
        val orderInfo = OrderInfo().apply {
            // String templates turn each value into text, so an amount of 600 is stored as "600".
            amount = "${tmpData.getAmount()}"
            orderNo = tmpData.getOrderNo()
            deliveryState = "${tmpData.getDeliveryState()}"
            firstPurchase = "${tmpData.getFirstPurchase()}"
            setPayType(tmpData.getPayType())
            payState = "${tmpData.getPayState()}"
        }
        // The same OrderInfo is stored in both PayManager and OSdkConfigManager.
        PayManager.getInstance().setOrderInfo(orderInfo)
        OSdkConfigManager.setCurSDKOrder(orderInfo)
        MyLog.i("createOrderSuspend: order built, orderNo=${tmpData.orderNo}, amount=${tmpData.amount}, payType=${tmpData.payType}, payState=${tmpData.payState}")
        return entity
    }

    /**
     * Turns the enqueued Retrofit call into one suspension that resumes exactly once, with the
     * entity or with a PayException.
     */
    private suspend fun awaitCreateOrder(
        call: Call<BaseResposeEntity<OrderCreateEntity>>
    ): OrderCreateEntity = suspendCancellableCoroutine { cont ->
        call.enqueue(object : HttpCallBack<BaseResposeEntity<OrderCreateEntity>>() {
            override fun onResponse(result: BaseResposeEntity<*>) {
                MyLog.i("awaitCreateOrder.onResponse: raw result=${GsonUtils.gsonToString(result)}")
                // A response that arrives after cancellation is dropped instead of resuming the
                // continuation.
                if (!cont.isActive) {
                    MyLog.w("awaitCreateOrder.onResponse: continuation not active, drop")
                    return
                }
                // A null Data or one of another type becomes PayException(-1, null).
                // handleCreateOrderError then sends it to the default branch and calls
                // payFailed(-1, ...).
                val entity = result.Data as? OrderCreateEntity
                if (entity == null) {
                    MyLog.e("awaitCreateOrder.onResponse: entity is null, resume with PayException")
                    cont.resumeWithException(PayException(-1, null, "订单数据为空"))
                } else {
                    MyLog.i("awaitCreateOrder.onResponse: entity ok, resume")
                    cont.resume(entity)
                }
            }

            override fun onError(info: ErrorCodeInfo) {
                MyLog.e("awaitCreateOrder.onError: code=${info.errorCode}, msg=${info.errorMsg}, isLogout=${info.isLogout}, isRemoveUserData=${info.isRemoveUserData}")
                if (!cont.isActive) {
                    MyLog.w("awaitCreateOrder.onError: continuation not active, drop")
                    return
                }
                // The full ErrorCodeInfo goes with the exception so that handleCreateOrderError
                // can read isLogout and show code-specific UI.
                cont.resumeWithException(
                    PayException(info.errorCode, info, info.errorMsg)
                )
            }

            // Answers false for every code. All code-specific handling for this call happens in
            // handleCreateOrderError.
            override fun isHandleErrorCode(code: Int): Boolean = false
        })

        // Registered after enqueue. If the coroutine is already cancelled, kotlinx runs the
        // handler at once, so the call is still cancelled.
        cont.invokeOnCancellation {
            MyLog.w("awaitCreateOrder: coroutine cancelled, cancelling call")
            call.cancel()
        }
    }

    /**
     * 创单失败后的错误分发。
     */
    private fun handleCreateOrderError(
        e: PayException,
        onNeedCacheProductItems: () -> Unit,
    ) {
        // The logout flag is checked before the code. A logout error carrying code 200404
        // therefore never calls onNeedCacheProductItems, and payFailed is not called anywhere in
        // this method for it.
        val errorInfo = e.errorInfo
        val activity = SDKActivityManager.getInstance().gameActivity
        MyLog.i("handleCreateOrderError: code=${e.code}, msg=${e.message}, info=${if (errorInfo == null) "null" else "isLogout=${errorInfo.isLogout}, isRemoveUserData=${errorInfo.isRemoveUserData}"}")
        if (errorInfo != null && errorInfo.isLogout) {
            MyLog.i("handleCreateOrderError: branch=isLogout, code=${e.code}")
            // When nobody is logged in, uid 0L is passed.
            val account = DataManager.getInstance().currLoginedUser
            ErrorCodeHandler.showUiByErrorCodeInfo(
                activity, account?.getUid() ?: 0L, errorInfo
            ) { }
            return
        }

        when (e.code) {
            110150,
            110180,
            -> {
                MyLog.i("handleCreateOrderError: branch=REAL_NAME, code=${e.code}")
                showRealNameAuthForPay(e.code, e.message ?: "")
            }
            200101,
            200102,
            -> {
                MyLog.i("handleCreateOrderError: branch=PAY_200101_200102, code=${e.code}")
                if (errorInfo != null) {
                    // payFailed is delayed until ErrorCodeHandler invokes this lambda, so the
                    // failure is reported only after its UI step.
                    ErrorCodeHandler.showUiByErrorCodeInfo(activity, 0L, errorInfo) {
                        val errorCode: Int = errorInfo.errorCode
                        PayManager.getInstance().payFailed(
                            errorCode, errorInfo.errorMsg, true
                        )
                    }
                } else {
                    PayManager.getInstance().payFailed(
                        e.code, e.message ?: "", true
                    )
                }
            }
            // The product items are cached before payFailed is reported.
            200404 -> {
                MyLog.i("handleCreateOrderError: branch=PAY_200404, cacheProductItems")
                onNeedCacheProductItems()
                PayManager.getInstance().payFailed(
                    e.code, e.message ?: "", true
                )
            }
            else -> {
                MyLog.i("handleCreateOrderError: branch=default, code=${e.code}")
                PayManager.getInstance().payFailed(
                    e.code, e.message ?: "", true
                )
            }
        }
    }

    /**
     * 创单返回 110150/110180 时引导用户实名认证。
     */
    private fun showRealNameAuthForPay(errorCode: Int, errorMsg: String) {
        // Registers the real-name listener first and then opens the fragment, so the listener is
        // in place before the fragment shows. errorMsg is used only for payFailed; the dialog text
        // comes from queryErrorMsg.
        val gameActivity = SDKActivityManager.getInstance().gameActivity
        MyLog.i("showRealNameAuthForPay: errorCode=$errorCode, errorMsg=$errorMsg")
        FragmentCommonUtils.getInstance()
            .setCheckRealNameListener(object :
                ISDKCheckRealNameListener<RealNameEntity> {
                override fun onCheckSuccess(mod: ResponseMod<RealNameEntity>) {
                    MyLog.i("showRealNameAuthForPay.onCheckSuccess: mod=${GsonUtils.gsonToString(mod)}")
                    val identity = mod.data.identity
                    OSdkConfigManager.getInstance().setIdCard(identity.getIDCard())
                    OSdkConfigManager.getInstance().setRealName(identity.getRealName())
                    OSdkConfigManager.getInstance().setIdCardType(identity.getType())
                    MyLog.i("showRealNameAuthForPay: onCheckSuccess, type=${identity.getType()}, underage=${identity.getUnderage()}")
                    TipUtils.showToast(gameActivity, "认证成功")
                    // Even after a successful check, this payment is reported as failed with the
                    // original code and message.
                    PayManager.getInstance().payFailed(errorCode, errorMsg, true)
                    // The underage rule starts only after the identity is saved and the failure is
                    // reported.
                    if (identity.getUnderage()) {
                        MyLog.i("showRealNameAuthForPay: underage=true, startRule")
                        RNRule.getInstance().startRule()
                    }
                }
            })
        MyLog.i("showRealNameAuthForPay: setCheckRealNameListener registered")

        val tmpMsg: String? = SdkManager.getInstance().queryErrorMsg(gameActivity, errorCode)
        val bundle = Bundle()
        // The dialog has no back button but can be closed, and it carries the error code and the
        // queried message.
        bundle.putBoolean("isHaveBackBtn", false)
        bundle.putBoolean("isHaveCloseBtn", true)
        bundle.putInt("code", errorCode)
        bundle.putString("msg", tmpMsg)
        MyLog.i("showRealNameAuthForPay: goRealNameAuthFragment, code=$errorCode, msg=$tmpMsg")
        FragmentCommonUtils.getInstance().goRealNameAuthFragment(gameActivity, bundle)
    }

    /**
     * 携带错误码的创单失败异常，便于在协程中区分错误码分支。
     */
    private class PayException(
        val code: Int,
        val errorInfo: ErrorCodeInfo?,
        message: String,
    ) : Exception(message)

    /**
     * The instance is created eagerly, and create() always returns the same one. This means every
     * caller shares currentJob, and a new order from any caller cancels a pending one.
     */
    companion object {

        private val instance = PayAsyncChainKt()

        @JvmStatic
        fun create(): PayAsyncChainKt = instance
    }
}
