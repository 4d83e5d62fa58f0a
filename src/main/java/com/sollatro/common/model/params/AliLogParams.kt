package com.sollatro.common.model.params

/**
 * 阿里日志上报param
 */
data class AliLogParams(
    val endpoint: String?,
    val project: String?,
    val logstore: String?,
    val accesskeyid: String?,
    val accesskeysecret: String?
)
