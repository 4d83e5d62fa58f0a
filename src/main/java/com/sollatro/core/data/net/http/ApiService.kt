/*
 * Describes HTTP endpoints for Retrofit, which generates the implementation that builds each
 * request and decodes the response body into BaseResposeEntity with its typed payload. Every call
 * except getIp and queryCSTicket is a POST that takes a per-call Authorization value. All of those
 * but uploadIdCard send the request object as the @Body under a fixed JSON Content-Type header.
 * Paths with a leading slash resolve from the host root, while the others resolve from the base
 * URL's path. As suspend functions, they return the decoded body directly and, per Retrofit's
 * behaviour, throw on non-2xx responses or I/O failures.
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

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * APIs
 */
internal interface ApiService {

    /**
     * Leading slash: Retrofit resolves this against the host root and drops any path in the base
     * URL. With a base path of /v1/, this request goes to /common/config, not /v1/common/config.
     * The same holds for /common/client-code, /user/detail, /user/relink-check, /user/set-info and
     * /channel-user/destroy.
     */
    @Headers("Content-Type: application/json")
    @POST("/common/config")
    suspend fun initAiriSdk(
        @Header("Authorization") authorization: String,
        @Body noBodyReq: NoBodyReq
    ): BaseResposeEntity<SettingEntity>

    /**
     * No leading slash, so the path is appended to the base URL's path: a base path of /v1/ makes
     * this /v1/health-game/duration. Retrofit requires that base URL to end in a slash. Adding or
     * removing a leading slash on any of these strings changes which server path is hit.
     */
    @Headers("Content-Type: application/json")
    @POST("health-game/duration")
    suspend fun getDuration(
        @Header("Authorization") authorization: String,
        @Body noBodyReq: NoBodyReq
    ): BaseResposeEntity<DurationEntity>

    @Headers("Content-Type: application/json")
    @POST("/common/client-code")
    suspend fun getClientCode(
        @Header("Authorization") authorization: String,
        @Body noBodyReq: NoBodyReq
    ): BaseResposeEntity<ErrorCodeEntity>

    @Headers("Content-Type: application/json")
    @POST("user/check-captcha")
    suspend fun checkCaptCha(
        @Header("Authorization") authorization: String,
        @Body checkCaptChaReq: CheckCaptChaReq
    ): BaseResposeEntity<CheckCaptChaEntity>

    @Headers("Content-Type: application/json")
    @POST("user/login")
    suspend fun mobileLogin(
        @Header("Authorization") authorization: String,
        @Body loginReq: LoginReq
    ): BaseResposeEntity<LoginEntity>

    /**
     * Sends only a NoBodyReq alongside the Authorization value, while user/login takes a LoginReq;
     * both decode into LoginEntity.
     */
    @Headers("Content-Type: application/json")
    @POST("user/quick-login")
    suspend fun sessionLogin(
        @Header("Authorization") authorization: String,
        @Body noBodyReq: NoBodyReq
    ): BaseResposeEntity<LoginEntity>

    /**
     * user/link and user/relink share BindAccountReq and BindAccountEntity, so only the path tells
     * the two operations apart.
     */
    @Headers("Content-Type: application/json")
    @POST("user/link")
    suspend fun bindAccount(
        @Header("Authorization") authorization: String,
        @Body bindAccountReq: BindAccountReq
    ): BaseResposeEntity<BindAccountEntity>

    @Headers("Content-Type: application/json")
    @POST("user/relink")
    suspend fun reBindAccount(
        @Header("Authorization") authorization: String,
        @Body bindAccountReq: BindAccountReq
    ): BaseResposeEntity<BindAccountEntity>

    @Headers("Content-Type: application/json")
    @POST("/user/detail")
    suspend fun userDetail(
        @Header("Authorization") authorization: String,
        @Body noBodyReq: NoBodyReq
    ): BaseResposeEntity<UserDetailEntity>

    @Headers("Content-Type: application/json")
    @POST("heartbeat/pulse")
    suspend fun heartbeatPulse(
        @Header("Authorization") authorization: String,
        @Body heartbeatPulseReq: HeartbeatPulseReq
    ): BaseResposeEntity<HeartBeatPulseEntity>

    @Headers("Content-Type: application/json")
    @POST("pass/gen-token")
    suspend fun genToken(
        @Header("Authorization") authorization: String,
        @Body getTokenReq: GetTokenReq
    ): BaseResposeEntity<GenTokenEntity>

    @Headers("Content-Type: application/json")
    @POST("user/device/list")
    suspend fun getDeviceList(
        @Header("Authorization") authorization: String,
        @Body deviceListReq: DeviceListReq
    ): BaseResposeEntity<DeviceListEntity>

    @Headers("Content-Type: application/json")
    @POST("common/geo-ip")
    suspend fun getGEOIp(
        @Header("Authorization") authorization: String,
        @Body noBodyReq: NoBodyReq
    ): BaseResposeEntity<GEOIpEntity>

    @Headers("Content-Type: application/json")
    @POST("common/agreement")
    suspend fun getUserAgreement(
        @Header("Authorization") authorization: String,
        @Body agreementReq: AgreementReq
    ): BaseResposeEntity<AgreementEntity>

    /**
     * The data is declared as Any, so the converter has no target class and yields its generic
     * form of the JSON. Callers must check its type at runtime.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/relink-check")
    suspend fun relinkCheck(
        @Header("Authorization") authorization: String,
        @Body relinkCheckReq: RelinkCheckReq
    ): BaseResposeEntity<Any>

    @Headers("Content-Type: application/json")
    @POST("user/device/remove")
    suspend fun removeDevice(
        @Header("Authorization") authorization: String,
        @Body removeDeviceReq: RemoveDeviceReq
    ): BaseResposeEntity<RemoveDeviceEntity>

    /**
     * The send and verify identity-auth calls use separate request and response types; nothing in
     * this interface ties a verify call to an earlier send.
     */
    @Headers("Content-Type: application/json")
    @POST("user/identity-auth/send")
    suspend fun authSendCode(
        @Header("Authorization") authorization: String,
        @Body authSendCodeReq: AuthSendCodeReq
    ): BaseResposeEntity<AuthSendCodeEntity>

    @Headers("Content-Type: application/json")
    @POST("user/identity-auth/verify")
    suspend fun authVerifyCode(
        @Header("Authorization") authorization: String,
        @Body authVerifyCodeReq: AuthVerifyCodeReq
    ): BaseResposeEntity<AuthVerifyCodeEntity>

    @Headers("Content-Type: application/json")
    @POST("health-game/identity-auth")
    suspend fun authRealName(
        @Header("Authorization") authorization: String,
        @Body realNameReq: RealNameReq
    ): BaseResposeEntity<RealNameEntity>

    /**
     * Takes no Authorization parameter and no body: a plain GET on a path relative to the base
     * URL, decoded into the same wrapper type as the POST calls.
     */
    @GET("api/open/ip")
    suspend fun getIp(): BaseResposeEntity<IPEntity>

    @Multipart
    @POST("health-game/identity-auth/upload")
    suspend fun uploadIdCard(
        @Header("Authorization") authorization: String,
        @Part filePart: MultipartBody.Part
    ): BaseResposeEntity<UploadIdCardEntity>

    @Headers("Content-Type: application/json")
    @POST("user/send-sms")
    suspend fun sendSMS(
        @Header("Authorization") authorization: String,
        @Body sendSMSReq: SendSMSReq
    ): BaseResposeEntity<SendSMSEntity>

    @Headers("Content-Type: application/json")
    @POST("user/send-email")
    suspend fun sendEmail(
        @Header("Authorization") authorization: String,
        @Body sendEmailReq: SendEmailReq
    ): BaseResposeEntity<SendEmailEntity>

    @Headers("Content-Type: application/json")
    @POST("order/products")
    suspend fun getOrderProducts(
        @Header("Authorization") authorization: String,
        @Body noBodyReq :NoBodyReq
    ):BaseResposeEntity<OrderProductsEntity>

    @Headers("Content-Type: application/json")
    @POST("order/detail")
    suspend fun getOrderDetail(
        @Header("Authorization") authorization: String,
        @Body orderDetailReq: OrderDetailReq
    ):BaseResposeEntity<OrderDetailEntity>

    @Headers("Content-Type: application/json")
    @POST("order/create")
    suspend fun createOrder(
        @Header("Authorization") authorization: String,
        @Body orderCreateReq: OrderCreateReq
    ):BaseResposeEntity<OrderCreateEntity>

    @Headers("Content-Type: application/json")
    @POST("/user/set-info")
    suspend fun setUserInfo(
        @Header("Authorization") authorization: String,
        @Body userInfoReq: UserInfoReq
    ):BaseResposeEntity<UserInfoEntity>

    @Headers("Content-Type: application/json")
    @POST("user/check-text")
    suspend fun queryTextLegality(
        @Header("Authorization") authorization: String,
        @Body checkTextReq: CheckTextReq
    ):BaseResposeEntity<CheckTextEntity>

    @Headers("Content-Type: application/json")
    @POST("user/survey")
    suspend fun openUserSurvey(
        @Header("Authorization") authorization: String,
        @Body userSurveyReq: UserSurveyReq
    ):BaseResposeEntity<UserSurveyEntity>

    /**
     * The parameter is named userInfoReq but has type DestroyUserReq; user/cancel-destroy below
     * takes only a NoBodyReq.
     */
    @Headers("Content-Type: application/json")
    @POST("user/destroy")
    suspend fun destroyUser(
        @Header("Authorization") authorization: String,
        @Body userInfoReq: DestroyUserReq
    ):BaseResposeEntity<DestroyUserEntity>

    @Headers("Content-Type: application/json")
    @POST("user/cancel-destroy")
    suspend fun cancelDestroyUser(
        @Header("Authorization") authorization: String,
        @Body noBodyReq: NoBodyReq
    ):BaseResposeEntity<CancelDestroyUserEntity>

    @Headers("Content-Type: application/json")
    @POST("/channel-user/destroy")
    suspend fun destroyChannelUser(
        @Header("Authorization") authorization: String,
        @Body destroyChannelUserReq: DestroyChannelUserReq
    ):BaseResposeEntity<DestroyChannelUserEntity>

    @GET("api/open/red_point")
    suspend fun queryCSTicket(
        @Query("player_uid") player_uid: String,
        @Query("game_pid") game_pid: String,
        @Query("sdk_uid") sdk_uid: String,
        @Query("device_id") device_id: String
    ):BaseResposeEntity<RedPointEntity>

}
