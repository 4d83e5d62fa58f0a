/*
 * Value holder for a role's id, name and creation time, all defaulted.
 */
package com.sollatro.core.beans.model

data class GameRole(
    val roleID: String? = "",
    val roleName: String? = "",
    val createTime: Long = 0L,
)
