/*
 * Base for network managers. Each instance builds its own OkHttp client and binds one Retrofit API
 * to the configured SDK URL when it is constructed. It can also build more APIs of the same
 * interface against other base URLs over that client.
 */
package com.sollatro.core.data.net

import com.sollatro.common.services.SDKConfigManager
import com.sollatro.common.utils.CommonUtil
import com.sollatro.core.data.net.api.SDKServiceApi
import okhttp3.OkHttpClient

abstract class AbstractNetClientManager {
    //通用Server
    private val okHttpClient: OkHttpClient = NetworkModule.provideOkHttpClient()
    private lateinit var mSDKServiceApi: SDKServiceApi
    /**
     * 获取SDK通用Api接口
     */
    val SDKServiceApi: SDKServiceApi
        get() = mSDKServiceApi

    /**
     * This runs after okHttpClient is set, because Kotlin runs initializers in the order they are
     * declared. The SDK URL is read only once here, so later config changes never reach
     * SDKServiceApi. Retrofit rejects a base URL without a trailing slash.
     */
    init {
        mSDKServiceApi = NetworkModule.provideRetrofit(
            okHttpClient,
            CommonUtil.ensureTrailingSlash(SDKConfigManager.getSdkUrl())!!
        ).create(com.sollatro.core.data.net.api.SDKServiceApi::class.java)
    }

    /**
     * 获取CustomerService接口
     */
    fun getCustomerServiceApi(cs_url: String): SDKServiceApi {
        // Builds a new Retrofit on every call but reuses this instance's client.
        return NetworkModule.provideRetrofit(okHttpClient, CommonUtil.ensureTrailingSlash(cs_url)!!).create(com.sollatro.core.data.net.api.SDKServiceApi::class.java)
    }
}
