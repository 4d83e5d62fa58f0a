/*
 * Holds an error code, its message, and flags for logout and data removal.
 */
package com.sollatro.official.core.http.net

data class ErrorCodeInfo(
    @JvmField val errorCode: Int,
    @JvmField val errorMsg: String,
    @JvmField val isLogout: Boolean,
    @JvmField val isRemoveUserData: Boolean,
)
