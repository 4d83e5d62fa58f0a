/*
 * Android settings holder; every field has a default, so callers may omit any.
 */
package com.sollatro.common.model.params

/**
 * Only cs_enable is non-null, defaulting to 1.
 */
data class AndroidParams(
    val udata_oeappid: String? = "",
    val cs_url: String? = "",
    val cs_enable: Int = 1,
    val qq_appid: String? = "",
    val weibo_appid: String? = "",
    val weibo_callback: String? = "",
    val weixin_appid: String? = "",
)
