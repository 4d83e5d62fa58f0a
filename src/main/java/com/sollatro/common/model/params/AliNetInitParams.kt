package com.sollatro.common.model.params

/**
 * 阿里加签接口initParam
 */
data class AliNetInitParams(
    val secretKey: String?,
    val endpoint: String?,
    val project: String?,
    val accesskeyid: String?,
    val accesskeysecret: String?
)
