/*
 * Sends the SDK's signed HTTP requests through a Retrofit service built on first use, and turns
 * every outcome into a BaseResposeEntity. Most business methods take one path: signProvider
 * computes a signature over the request object, the signature and request go to the matching
 * ApiService call, and the result passes through one of two private helpers. An unsuccessful reply
 * is reported to errorHandler but still returned to the caller. A thrown exception is reported and
 * replaced by an entity with code 101404 and null data, unless it is a cancellation. The OkHttp
 * client, the Retrofit instance and ApiService are created in that order on the first request, so
 * the SDK URL is read at that moment.
 */
package com.sollatro.core.data.net.http

import com.sollatro.common.services.SDKConfigManager
import com.sollatro.common.utils.CommonUtil
import com.sollatro.core.beans.BaseResposeEntity
import com.sollatro.core.beans.request.AgreementReq
import com.sollatro.core.beans.request.AuthSendCodeReq
import com.sollatro.core.beans.request.AuthVerifyCodeReq
import com.sollatro.core.beans.request.BindAccountReq
import com.sollatro.core.beans.request.CheckCaptChaReq
import com.sollatro.core.beans.request.CheckTextReq
import com.sollatro.core.beans.request.DestroyChannelUserReq
import com.sollatro.core.beans.request.DestroyUserReq
import com.sollatro.core.beans.request.DeviceListReq
import com.sollatro.core.beans.request.GetTokenReq
import com.sollatro.core.beans.request.HeartbeatPulseReq
import com.sollatro.core.beans.request.LoginReq
import com.sollatro.core.beans.request.NoBodyReq
import com.sollatro.core.beans.request.OrderCreateReq
import com.sollatro.core.beans.request.OrderDetailReq
import com.sollatro.core.beans.request.RealNameReq
import com.sollatro.core.beans.request.RelinkCheckReq
import com.sollatro.core.beans.request.RemoveDeviceReq
import com.sollatro.core.beans.request.SendEmailReq
import com.sollatro.core.beans.request.SendSMSReq
import com.sollatro.core.beans.request.UserInfoReq
import com.sollatro.core.beans.request.UserSurveyReq
import com.sollatro.core.beans.response.AgreementEntity
import com.sollatro.core.beans.response.AuthSendCodeEntity
import com.sollatro.core.beans.response.AuthVerifyCodeEntity
import com.sollatro.core.beans.response.BindAccountEntity
import com.sollatro.core.beans.response.CancelDestroyUserEntity
import com.sollatro.core.beans.response.CheckCaptChaEntity
import com.sollatro.core.beans.response.CheckTextEntity
import com.sollatro.core.beans.response.DestroyChannelUserEntity
import com.sollatro.core.beans.response.DestroyUserEntity
import com.sollatro.core.beans.response.DeviceListEntity
import com.sollatro.core.beans.response.DurationEntity
import com.sollatro.core.beans.response.ErrorCodeEntity
import com.sollatro.core.beans.response.GEOIpEntity
import com.sollatro.core.beans.response.GenTokenEntity
import com.sollatro.core.beans.response.HeartBeatPulseEntity
import com.sollatro.core.beans.response.IPEntity
import com.sollatro.core.beans.response.LoginEntity
import com.sollatro.core.beans.response.OrderCreateEntity
import com.sollatro.core.beans.response.OrderDetailEntity
import com.sollatro.core.beans.response.OrderProductsEntity
import com.sollatro.core.beans.response.RealNameEntity
import com.sollatro.core.beans.response.RedPointEntity
import com.sollatro.core.beans.response.RemoveDeviceEntity
import com.sollatro.core.beans.response.SendEmailEntity
import com.sollatro.core.beans.response.SendSMSEntity
import com.sollatro.core.beans.response.SettingEntity
import com.sollatro.core.beans.response.UploadIdCardEntity
import com.sollatro.core.beans.response.UserDetailEntity
import com.sollatro.core.beans.response.UserInfoEntity
import com.sollatro.core.beans.response.UserSurveyEntity
import com.sollatro.core.data.net.NetworkModule

import java.util.concurrent.CancellationException

import okhttp3.MultipartBody

/*
** sdk 网络请求接口
**/
internal class AiriHttpClientImpl(
    val errorHandler: ErrorHandler,
    val signProvider: SignProvider
) : AiriHttpClient {

    /**
     * Created only when retrofit below is first built. Kotlin's lazy is synchronized by default,
     * so two coroutines making their first request at once still share a single client.
     */
    private val okHttpClient by lazy {
        NetworkModule.provideOkHttpClient()
    }

    /**
     * SDKConfigManager is read just once, on first access. A URL that changes later in the
     * configuration does not affect requests made through this instance.
     */
    private val retrofit by lazy {
        //确保末尾有斜杠，满足Retrofit的baseUrl要求
        val sdkUrl = CommonUtil.ensureTrailingSlash(SDKConfigManager.getSdkUrl())

        // If ensureTrailingSlash yields null, the !! throws NullPointerException. The first access
        // happens inside a business method's try block, so that exception comes back as a 101404
        // entity. A lazy whose initializer threw is not marked initialized, so the next request
        // builds it again.
        NetworkModule.provideRetrofit(okHttpClient, sdkUrl!!)
    }

    /**
     * Retrofit builds the ApiService proxy from the interface's annotations. The first access here
     * forces retrofit and then okHttpClient to be created first.
     */
    private val apiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    //-----------------------------------------------------业务方法------------------------------------------------------------
    override suspend fun initAiriSdk(noBodyReq: NoBodyReq): BaseResposeEntity<SettingEntity> {
        return try {
            // getSign is evaluated as an argument before the request is sent, and inside the try,
            // so an exception thrown while signing takes the same catch path and gets the same
            // code as a failed request.
            val result = apiService.initAiriSdk(
                signProvider.getSign(noBodyReq), noBodyReq
            )
            // A reply the server marks unsuccessful does not become an exception. errorHandler is
            // told about it, and the entity comes back unchanged so the caller can also read Code
            // and Msg.
            proceedForIsSuccess(result)
        } catch (e: Exception) {
            // This also catches CancellationException. proceedErrorWithReturn rethrows it so the
            // cancellation still propagates, and the same holds in every method below.
            proceedErrorWithReturn(e)
        }
    }

    /**
     * Same sign, call and handle sequence as initAiriSdk. Only the ApiService method and the
     * entity types differ, and the same holds for each method down to relinkCheck, except getIp,
     * queryCSTicket and uploadIdCard.
     */
    override suspend fun getUserAgreement(agreementReq: AgreementReq): BaseResposeEntity<AgreementEntity> {
        return try {
            val result = apiService.getUserAgreement(
                signProvider.getSign(agreementReq), agreementReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * Each call sends one new request. Nothing here throttles or deduplicates repeated sends, so
     * any limit on how often codes are requested has to be enforced by the caller or the server.
     */
    override suspend fun sendSMS(sendSMSReq: SendSMSReq): BaseResposeEntity<SendSMSEntity> {
        return try {
            val result = apiService.sendSMS(
                signProvider.getSign(sendSMSReq), sendSMSReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun sendEmail(sendEmailReq: SendEmailReq): BaseResposeEntity<SendEmailEntity> {
        return try {
            val result = apiService.sendEmail(
                signProvider.getSign(sendEmailReq), sendEmailReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * The LoginEntity is returned as received. Nothing in this class stores a session or token
     * from it, so keeping login state is up to the caller.
     */
    override suspend fun mobileLogin(loginReq: LoginReq): BaseResposeEntity<LoginEntity> {
        return try {
            val result = apiService.mobileLogin(
                signProvider.getSign(loginReq), loginReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun sessionLogin(noBodyReq: NoBodyReq): BaseResposeEntity<LoginEntity> {
        return try {
            val result = apiService.sessionLogin(
                signProvider.getSign(noBodyReq), noBodyReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun authRealName(realNameReq: RealNameReq): BaseResposeEntity<RealNameEntity> {
        return try {
            val result = apiService.authRealName(
                signProvider.getSign(realNameReq), realNameReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun getOrderProducts(noBodyReq: NoBodyReq): BaseResposeEntity<OrderProductsEntity> {
        return try {
            val result = apiService.getOrderProducts(
                signProvider.getSign(noBodyReq), noBodyReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * A failed call is not retried. When an exception occurs after the request leaves, the caller
     * gets 101404 without knowing whether the order was created.
     */
    override suspend fun createOrder(orderCreateReq: OrderCreateReq): BaseResposeEntity<OrderCreateEntity> {
        return try {
            val result = apiService.createOrder(
                signProvider.getSign(orderCreateReq), orderCreateReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun openUserSurvey(userSurveyReq: UserSurveyReq): BaseResposeEntity<UserSurveyEntity> {
        return try {
            val result = apiService.openUserSurvey(
                signProvider.getSign(userSurveyReq), userSurveyReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun userDetail(noBodyReq: NoBodyReq): BaseResposeEntity<UserDetailEntity> {
        return try {
            val result = apiService.userDetail(
                signProvider.getSign(noBodyReq), noBodyReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun getDuration(noBodyReq: NoBodyReq): BaseResposeEntity<DurationEntity> {
        return try {
            val result = apiService.getDuration(
                signProvider.getSign(noBodyReq), noBodyReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun getClientCode(noBodyReq: NoBodyReq): BaseResposeEntity<ErrorCodeEntity> {
        return try {
            val result = apiService.getClientCode(
                signProvider.getSign(noBodyReq), noBodyReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun getOrderDetail(orderDetailReq: OrderDetailReq): BaseResposeEntity<OrderDetailEntity> {
        return try {
            val result = apiService.getOrderDetail(
                signProvider.getSign(orderDetailReq), orderDetailReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun bindAccount(bindAccountReq: BindAccountReq): BaseResposeEntity<BindAccountEntity> {
        return try {
            val result = apiService.bindAccount(
                signProvider.getSign(bindAccountReq), bindAccountReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * Uses the same BindAccountReq type as bindAccount. The two differ only in which ApiService
     * endpoint receives the signed request.
     */
    override suspend fun reBindAccount(bindAccountReq: BindAccountReq): BaseResposeEntity<BindAccountEntity> {
        return try {
            val result = apiService.reBindAccount(
                signProvider.getSign(bindAccountReq), bindAccountReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun authSendCode(authSendCodeReq: AuthSendCodeReq): BaseResposeEntity<AuthSendCodeEntity> {
        return try {
            val result = apiService.authSendCode(
                signProvider.getSign(authSendCodeReq), authSendCodeReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun authVerifyCode(authVerifyCodeReq: AuthVerifyCodeReq): BaseResposeEntity<AuthVerifyCodeEntity> {
        return try {
            val result = apiService.authVerifyCode(
                signProvider.getSign(authVerifyCodeReq), authVerifyCodeReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun setUserInfo(userInfoReq: UserInfoReq): BaseResposeEntity<UserInfoEntity> {
        return try {
            val result = apiService.setUserInfo(
                signProvider.getSign(userInfoReq), userInfoReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun destroyUser(userInfoReq: DestroyUserReq): BaseResposeEntity<DestroyUserEntity> {
        return try {
            val result = apiService.destroyUser(
                signProvider.getSign(userInfoReq), userInfoReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun cancelDestroyUser(noBodyReq: NoBodyReq): BaseResposeEntity<CancelDestroyUserEntity> {
        return try {
            val result = apiService.cancelDestroyUser(
                signProvider.getSign(noBodyReq), noBodyReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * Sends no request object and no signature, because ApiService.getIp takes no arguments.
     * Errors are still routed through the same two helpers.
     */
    override suspend fun getIp(): BaseResposeEntity<IPEntity> {
        return try {
            val result = apiService.getIp()
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * The four identifiers go to ApiService unsigned, as separate arguments. All four are Strings,
     * so swapping two of them would still compile, and their order has to match
     * ApiService.queryCSTicket by hand.
     */
    override suspend fun queryCSTicket(player_uid: String,game_pid:String,sdk_uid:String,device_id:String): BaseResposeEntity<RedPointEntity> {
        return try {
            val result = apiService.queryCSTicket(player_uid,game_pid,sdk_uid,device_id)
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * Every failed pulse is reported to errorHandler. For example, three pulses sent while the
     * network is down produce three handleError calls with 101404.
     */
    override suspend fun heartbeatPulse(heartbeatPulseReq: HeartbeatPulseReq): BaseResposeEntity<HeartBeatPulseEntity> {
        return try {
            val result = apiService.heartbeatPulse(
                signProvider.getSign(heartbeatPulseReq),heartbeatPulseReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun checkCaptCha(checkCaptChaReq: CheckCaptChaReq): BaseResposeEntity<CheckCaptChaEntity> {
        return try {
            val result = apiService.checkCaptCha(
                signProvider.getSign(checkCaptChaReq),checkCaptChaReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun getDeviceList(deviceListReq: DeviceListReq): BaseResposeEntity<DeviceListEntity> {
        return try {
            val result = apiService.getDeviceList(
                signProvider.getSign(deviceListReq),deviceListReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun removeDevice(removeDeviceReq: RemoveDeviceReq): BaseResposeEntity<RemoveDeviceEntity> {
        return try {
            val result = apiService.removeDevice(
                signProvider.getSign(removeDeviceReq),removeDeviceReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * Unlike getIp, this lookup signs a NoBodyReq and sends it as the body, so the two IP requests
     * reach ApiService in different shapes.
     */
    override suspend fun getGEOIp(noBodyReq: NoBodyReq): BaseResposeEntity<GEOIpEntity> {
        return try {
            val result = apiService.getGEOIp(
                signProvider.getSign(noBodyReq),noBodyReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun queryTextLegality(checkTextReq: CheckTextReq): BaseResposeEntity<CheckTextEntity> {
        return try {
            val result = apiService.queryTextLegality(
                signProvider.getSign(checkTextReq),checkTextReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun genToken(getTokenReq: GetTokenReq): BaseResposeEntity<GenTokenEntity> {
        return try {
            val result = apiService.genToken(
                signProvider.getSign(getTokenReq),getTokenReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun uploadIdCard(
        noBodyReq: NoBodyReq,
        filePart: MultipartBody.Part
    ): BaseResposeEntity<UploadIdCardEntity> {
        return try {
            // Only filePart is passed to ApiService. noBodyReq is used just to compute the
            // signature and is not sent as a body.
            val result = apiService.uploadIdCard(
                signProvider.getSign(noBodyReq),filePart
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    override suspend fun destroyChannelUser(destroyChannelUserReq: DestroyChannelUserReq): BaseResposeEntity<DestroyChannelUserEntity> {
        return try {
            val result = apiService.destroyChannelUser(
                signProvider.getSign(destroyChannelUserReq),destroyChannelUserReq
            )
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * The data has no specific entity type here, so callers receive Any and must inspect it
     * themselves. After an exception it is null, as in every other method.
     */
    override suspend fun relinkCheck(relinkCheckReq: RelinkCheckReq): BaseResposeEntity<Any> {
        return try {
            val result = apiService.relinkCheck(
                signProvider.getSign(relinkCheckReq),relinkCheckReq)
            return proceedForIsSuccess(result)
        } catch (e: Exception) {
            return proceedErrorWithReturn(e)
        }
    }

    /**
     * 处理请求结果 —— 如果结果不成功，则执行错误处理器
     */
    private fun <T : Any?> proceedForIsSuccess(result: BaseResposeEntity<T>): BaseResposeEntity<T> {

        // Failure is decided by BaseResposeEntity.isSuccess. errorHandler then receives the
        // server's own Code and Msg, not the fixed 101404 that proceedErrorWithReturn uses for
        // exceptions.
        if (!result.isSuccess()) {
            errorHandler.handleError(result.Code, result.Msg)
        }

        // The same object goes back whether or not it succeeded. For example, a reply whose Code
        // marks it as failed triggers handleError once and then still reaches the caller with its
        // data intact.
        return result
    }

    /**
     * 处理请求异常 —— 非取消异常交给错误处理器，并返回错误结果
     */
    private fun <T : Any?> proceedErrorWithReturn(e: Exception): BaseResposeEntity<T> {

        //处理异常
        if (e !is CancellationException) {
            // Cancellation is kept away from errorHandler, so only real failures are reported to
            // it.
            errorHandler.handleError(
                101404,
                e.message ?: ""
            )

        }
        // Cancellation is rethrown so the caller's coroutine stops as expected.
        if (e is CancellationException) throw e
        // Every other exception gives the same code 101404 with null data. The message is the
        // exception's message and may be null. Callers cannot tell a network failure from a
        // signing failure by code.
        return BaseResposeEntity(101404, e.message,null)
    }
}
