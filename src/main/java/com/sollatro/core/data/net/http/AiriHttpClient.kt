/*
 * Declares the coroutine-based network operations, each returning BaseResposeEntity wrapped around
 * a typed payload. Every method matches an ApiService method by name and result type. None takes
 * the Authorization value that most ApiService methods require, so an implementation that forwards
 * to ApiService has to produce that string itself before each call. Most methods take one request
 * object that ApiService sends as the JSON body; getIp takes nothing, queryCSTicket takes four
 * plain strings and uploadIdCard adds a file part.
 */
package com.sollatro.core.data.net.http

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

import okhttp3.MultipartBody

/**
 * Http client
 */
internal interface AiriHttpClient {
    suspend fun initAiriSdk(noBodyReq: NoBodyReq): BaseResposeEntity<SettingEntity>

    suspend fun getDuration(noBodyReq: NoBodyReq): BaseResposeEntity<DurationEntity>

    suspend fun getClientCode(noBodyReq: NoBodyReq): BaseResposeEntity<ErrorCodeEntity>

    suspend fun checkCaptCha(checkCaptChaReq: CheckCaptChaReq): BaseResposeEntity<CheckCaptChaEntity>

    /**
     * mobileLogin and sessionLogin both decode to LoginEntity, so one result handler can serve
     * either path. Only mobileLogin carries a LoginReq; sessionLogin sends a NoBodyReq plus the
     * Authorization value.
     */
    suspend fun mobileLogin(loginReq: LoginReq): BaseResposeEntity<LoginEntity>

    suspend fun sessionLogin(noBodyReq: NoBodyReq): BaseResposeEntity<LoginEntity>

    /**
     * bindAccount and reBindAccount take the same BindAccountReq and return the same
     * BindAccountEntity; they differ only in the endpoint posted to, user/link versus user/relink.
     */
    suspend fun bindAccount(bindAccountReq: BindAccountReq): BaseResposeEntity<BindAccountEntity>

    suspend fun reBindAccount(bindAccountReq: BindAccountReq): BaseResposeEntity<BindAccountEntity>

    suspend fun userDetail(noBodyReq: NoBodyReq): BaseResposeEntity<UserDetailEntity>

    suspend fun heartbeatPulse(heartbeatPulseReq: HeartbeatPulseReq): BaseResposeEntity<HeartBeatPulseEntity>

    suspend fun genToken(getTokenReq: GetTokenReq): BaseResposeEntity<GenTokenEntity>

    suspend fun getDeviceList(deviceListReq: DeviceListReq): BaseResposeEntity<DeviceListEntity>

    suspend fun getGEOIp(noBodyReq: NoBodyReq): BaseResposeEntity<GEOIpEntity>

    suspend fun getUserAgreement(agreementReq: AgreementReq): BaseResposeEntity<AgreementEntity>

    /**
     * The payload is typed Any, so the compiler gives callers no fields, and they must check the
     * runtime type of the data before reading it.
     */
    suspend fun relinkCheck(relinkCheckReq: RelinkCheckReq): BaseResposeEntity<Any>

    suspend fun removeDevice(removeDeviceReq: RemoveDeviceReq): BaseResposeEntity<RemoveDeviceEntity>

    suspend fun authSendCode(authSendCodeReq: AuthSendCodeReq): BaseResposeEntity<AuthSendCodeEntity>

    suspend fun authVerifyCode(authVerifyCodeReq: AuthVerifyCodeReq): BaseResposeEntity<AuthVerifyCodeEntity>

    suspend fun authRealName(realNameReq: RealNameReq): BaseResposeEntity<RealNameEntity>

    /**
     * The only method with no parameters; its ApiService counterpart is a GET that needs no
     * Authorization value either.
     */
    suspend fun getIp(): BaseResposeEntity<IPEntity>

    /**
     * ApiService.uploadIdCard accepts only the Authorization value and the file part, so noBodyReq
     * has no slot in the multipart request itself.
     */
    suspend fun uploadIdCard(noBodyReq: NoBodyReq, filePart: MultipartBody.Part): BaseResposeEntity<UploadIdCardEntity>

    suspend fun sendSMS(sendSMSReq: SendSMSReq): BaseResposeEntity<SendSMSEntity>

    suspend fun sendEmail(sendEmailReq: SendEmailReq): BaseResposeEntity<SendEmailEntity>

    suspend fun getOrderProducts(noBodyReq : NoBodyReq):BaseResposeEntity<OrderProductsEntity>

    suspend fun getOrderDetail(orderDetailReq: OrderDetailReq):BaseResposeEntity<OrderDetailEntity>

    suspend fun createOrder(orderCreateReq: OrderCreateReq):BaseResposeEntity<OrderCreateEntity>

    suspend fun setUserInfo(userInfoReq: UserInfoReq):BaseResposeEntity<UserInfoEntity>

    suspend fun queryTextLegality(checkTextReq: CheckTextReq):BaseResposeEntity<CheckTextEntity>

    suspend fun openUserSurvey(userSurveyReq: UserSurveyReq):BaseResposeEntity<UserSurveyEntity>

    suspend fun destroyUser(userInfoReq: DestroyUserReq):BaseResposeEntity<DestroyUserEntity>

    suspend fun cancelDestroyUser(noBodyReq: NoBodyReq):BaseResposeEntity<CancelDestroyUserEntity>

    suspend fun destroyChannelUser(destroyChannelUserReq: DestroyChannelUserReq):BaseResposeEntity<DestroyChannelUserEntity>

    /**
     * Takes raw strings rather than a request object, matching its ApiService counterpart, which
     * sends them as URL query parameters on a GET with no Authorization header.
     */
    suspend fun queryCSTicket(
        player_uid: String,
        game_pid: String,
        sdk_uid: String,
        device_id: String
    ):BaseResposeEntity<RedPointEntity>

}
