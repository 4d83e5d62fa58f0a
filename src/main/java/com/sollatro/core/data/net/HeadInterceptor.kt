/*
 * For every request, copies it, appends a gray-tag header, and continues the chain. The header is
 * sent even outside gray, with an empty value, and addHeader adds to any existing value instead of
 * replacing it.
 */
package com.sollatro.core.data.net

import com.sollatro.common.utils.EnvUtils
import okhttp3.Interceptor
import okhttp3.Response

/*
    拦截器：header的动态添加
*/
class HeadInterceptor : Interceptor {

    companion object {
        const val KEY_GRAY_TAG = "gray-tag"
        const val KEY_GRAY_TAG_VALUE = "test"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()

        // 灰度环境下Header参数"gray-tag"为"test"，否则为空
        builder.addHeader(KEY_GRAY_TAG, if (EnvUtils.isGray) KEY_GRAY_TAG_VALUE else "")

        return chain.proceed(builder.build())

    }

}
