/*
 * Value holder for a product id, notify URL and extra data, all nullable.
 */
package com.sollatro.core.beans.model

data class PayParams(
    val productId: String? = "",
    val payNotifyUrl: String? = "",
    val extraData: String? = "",
)
