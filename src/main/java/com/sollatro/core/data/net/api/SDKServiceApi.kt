/*
 * Declares the Retrofit endpoints that AbstractNetClientManager binds to the SDK base URL, or to a
 * customer-service URL. Each method returns a Retrofit Call, which can run only once by execute or
 * enqueue, for example with an AbstractCallBack subclass; clone it to send again. The shared Gson
 * converter parses every reply into BaseResposeEntity around an endpoint-specific type. For
 * relinkCheck it uses Any, so Gson gives plain maps, lists or primitives. Most endpoints are JSON
 * POSTs that take the Authorization value per call. Retrofit leaves out a header whose value is
 * null.
 */
package com.sollatro.core.data.net.api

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
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Paths with a leading slash, such as "/common/config", "/user/detail" and
 * "/channel-user/destroy", resolve against the host root and drop any path in the base URL. The
 * other paths are added after it. With a base URL ending in "v1/", "user/login" goes to
 * v1/user/login, while "/user/detail" goes to /user/detail. getIp and queryCSTicket are GETs with
 * no Authorization, and queryCSTicket leaves out null query values. uploadIdCard sends a multipart
 * part instead of JSON.
 */
interface SDKServiceApi {
    /*
    * 请求SDK配置
    * */
    @Headers("Content-Type: application/json")
    @POST("/common/config")
    fun initAiriSdk(@Header("Authorization") Authorization: String?, @Body noBodyReq: NoBodyReq?): Call<BaseResposeEntity<SettingEntity>>

    /**
     * 获取IP地址
     */
    @GET("api/open/ip")
    fun getIp():Call<BaseResposeEntity<IPEntity>>

    /**
     * 获取SDK错误代码
     */
    @Headers("Content-Type: application/json")
    @POST("/common/client-code")
    fun getClientCode(@Header("Authorization") Authorization: String?, @Body noBodyReq: NoBodyReq?): Call<BaseResposeEntity<ErrorCodeEntity>>

    /**
     * 异机登录账号确认
     */
    @Headers("Content-Type: application/json")
    @POST("user/relink")
    fun reBindAccount(@Header("Authorization") Authorization: String?, @Body bindAccountReq: BindAccountReq?): Call<BaseResposeEntity<BindAccountEntity>>


    /**
     * 账号登录
     */
    @Headers("Content-Type: application/json")
    @POST("user/login")
    fun mobileLogin(@Header("Authorization") Authorization: String?, @Body loginReq: LoginReq?): Call<BaseResposeEntity<LoginEntity>>

    /**
     * 异机验证账号
     */
    @Headers("Content-Type: application/json")
    @POST("/user/relink-check")
    fun relinkCheck(@Header("Authorization") Authorization: String?, @Body relinkCheckReq: RelinkCheckReq?): Call<BaseResposeEntity<Any>>

    /*
   * 刷新session|更新已登录设备登录时间
   * */
    @Headers("Content-Type: application/json")
    @POST("user/quick-login")
    fun sessionLogin(@Header("Authorization") Authorization: String?, @Body noBodyReq: NoBodyReq?): Call<BaseResposeEntity<LoginEntity>>

    /*
   * 踢用户下线,清除指定设备登陆数据
   * */
    @Headers("Content-Type: application/json")
    @POST("user/device/remove")
    fun removeDevice(@Header("Authorization") Authorization: String?, @Body removeDeviceReq: RemoveDeviceReq?): Call<BaseResposeEntity<RemoveDeviceEntity>>

    /*
   * 获取所有的已登录设备
   * */
    @Headers("Content-Type: application/json")
    @POST("user/device/list")
    fun getDeviceList(@Header("Authorization") Authorization: String?, @Body deviceListReq: DeviceListReq?): Call<BaseResposeEntity<DeviceListEntity>>

    /*
  * 用户商品列表
  * */
    @Headers("Content-Type: application/json")
    @POST("order/products")
    fun getOrderProducts(@Header("Authorization") Authorization: String?, @Body noBodyReq: NoBodyReq?): Call<BaseResposeEntity<OrderProductsEntity>>

    /*
  * 用户商品订单详情
  * */
    @Headers("Content-Type: application/json")
    @POST("order/detail")
    fun getOrderDetail(@Header("Authorization") Authorization: String?, @Body orderDetailReq: OrderDetailReq?): Call<BaseResposeEntity<OrderDetailEntity>>

    /*
    * 创建预下单
    * */
    @Headers("Content-Type: application/json")
    @POST("order/create")
    fun createOrder(@Header("Authorization") Authorization: String?, @Body orderCreateReq: OrderCreateReq?): Call<BaseResposeEntity<OrderCreateEntity>>

    /*
   * Pass-Token 生成接口
   * */
    @Headers("Content-Type: application/json")
    @POST("pass/gen-token")
    fun genToken(@Header("Authorization") Authorization: String?, @Body getTokenReq: GetTokenReq?): Call<BaseResposeEntity<GenTokenEntity>>


    /*
    * 账号设备绑定
    * */
    @Headers("Content-Type: application/json")
    @POST("user/link")
    fun bindAccount(@Header("Authorization") Authorization: String?, @Body bindAccountReq: BindAccountReq?): Call<BaseResposeEntity<BindAccountEntity>>

    /*
      * 查询客服工单红点
      * */
    @GET("api/open/red_point")
    fun queryCSTicket(
        @Query("player_uid") player_uid: String?,
        @Query("game_pid") game_pid: String?,
        @Query("sdk_uid") sdk_uid: String?,
        @Query("device_id") device_id: String?
    ): Call<BaseResposeEntity<RedPointEntity>>


    /*
     * 图形验证码校验
     * */
    @Headers("Content-Type: application/json")
    @POST("user/check-captcha")
    fun checkCaptCha(@Header("Authorization") Authorization: String?, @Body checkCaptChaReq: CheckCaptChaReq?): Call<BaseResposeEntity<CheckCaptChaEntity>>


    /*
     * 发送邮件
     * */
    @Headers("Content-Type: application/json")
    @POST("user/send-email")
    fun sendEmail(@Header("Authorization") Authorization: String?, @Body sendEmailReq: SendEmailReq?): Call<BaseResposeEntity<SendEmailEntity>>

    /*
    * 发送短信
    * */
    @Headers("Content-Type: application/json")
    @POST("user/send-sms")
    fun sendSMS(@Header("Authorization") Authorization: String?, @Body sendSMSReq: SendSMSReq?): Call<BaseResposeEntity<SendSMSEntity>>

    /*
   * 获取用户详情
   * */
    @Headers("Content-Type: application/json")
    @POST("/user/detail")
    fun userDetail(@Header("Authorization") Authorization: String?, @Body noBodyReq: NoBodyReq?): Call<BaseResposeEntity<UserDetailEntity>>

    /*
   * 文本合法性校验
   * */
    @Headers("Content-Type: application/json")
    @POST("user/check-text")
    fun queryTextLegality(
        @Header("Authorization") Authorization: String?,
        @Body checkTextReq: CheckTextReq?
    ): Call<BaseResposeEntity<CheckTextEntity>>

    /**
     * 修改user_info
     * */
    @Headers("Content-Type: application/json")
    @POST("/user/set-info")
    fun setUserInfo(@Header("Authorization") Authorization: String?, @Body userInfoReq: UserInfoReq?): Call<BaseResposeEntity<UserInfoEntity>>

    /*
 *     获取用户协议
 *     */
    @Headers("Content-Type: application/json")
    @POST("common/agreement")
    fun getUserAgreement(@Header("Authorization") Authorization: String?, @Body agreementReq: AgreementReq?): Call<BaseResposeEntity<AgreementEntity>>

    /*
* 获取防沉迷时长剩余时间-游戏
* */
    @Headers("Content-Type: application/json")
    @POST("health-game/duration")
    fun getDuration(@Header("Authorization") Authorization: String?, @Body noBodyReq: NoBodyReq?): Call<BaseResposeEntity<DurationEntity>>

    /*
  * 获取地区信息
  * */
    @Headers("Content-Type: application/json")
    @POST("common/geo-ip")
    fun getGEOIp(@Header("Authorization") Authorization: String?, @Body noBodyReq: NoBodyReq?): Call<BaseResposeEntity<GEOIpEntity>>
    /*
  * 上报用户心跳包-游戏
  * */
    @Headers("Content-Type: application/json")
    @POST("heartbeat/pulse")
    fun heartbeatPulse(@Header("Authorization") Authorization: String?, @Body heartbeatPulseReq: HeartbeatPulseReq?): Call<BaseResposeEntity<HeartBeatPulseEntity>>
    /*
    * 实名认证
    * */
    @Headers("Content-Type: application/json")
    @POST("health-game/identity-auth")
    fun authRealName(@Header("Authorization") Authorization: String?, @Body realNameReq: RealNameReq?): Call<BaseResposeEntity<RealNameEntity>>
    /*
    * 实名认证证件上传
     * */
    @Multipart
    @POST("health-game/identity-auth/upload")
    fun uploadIdCard(
        @Header("Authorization") Authorization: String?,
        @Part filePart: MultipartBody.Part
    ): Call<BaseResposeEntity<UploadIdCardEntity>>
    /*
   * 发送实名认证验证码
   * */
    @Headers("Content-Type: application/json")
    @POST("user/identity-auth/send")
    fun authSendCode(@Header("Authorization") Authorization: String, @Body authSendCodeReq: AuthSendCodeReq): Call<BaseResposeEntity<AuthSendCodeEntity>>
    /*
       * 校验实名认证验证码
       * */
    @Headers("Content-Type: application/json")
    @POST("user/identity-auth/verify")
    fun authVerifyCode(@Header("Authorization") Authorization: String, @Body authVerifyCodeReq: AuthVerifyCodeReq): Call<BaseResposeEntity<AuthVerifyCodeEntity>>

    /*
      * 用户提交问卷
       * */
    @Headers("Content-Type: application/json")
    @POST("user/survey")
    fun openUserSurvey(@Header("Authorization") Authorization: String, @Body userSurveyReq: UserSurveyReq): Call<BaseResposeEntity<UserSurveyEntity>>

    /*
      * 通道账号销毁
       * */
    @Headers("Content-Type: application/json")
    @POST("/channel-user/destroy")
    fun destroyChannelUser(
        @Header("Authorization") Authorization: String,
        @Body destroyChannelUserReq: DestroyChannelUserReq
    ): Call<BaseResposeEntity<DestroyChannelUserEntity>>

    /*
    * 用户账号销毁
    * */
    @Headers("Content-Type: application/json")
    @POST("user/destroy")
    fun destroyUser(
        @Header("Authorization") Authorization: String,
        @Body destroyUserReq: DestroyUserReq
    ): Call<BaseResposeEntity<DestroyUserEntity>>

    /*
 *  取消用户账号销毁
 * */
    @Headers("Content-Type: application/json")
    @POST("user/cancel-destroy")
    fun cancelDestroyUser(
        @Header("Authorization") Authorization: String,
        @Body cancelDestroyUserReq: NoBodyReq
    ): Call<BaseResposeEntity<CancelDestroyUserEntity>>
}
