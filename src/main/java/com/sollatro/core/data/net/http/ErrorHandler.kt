/*
 * Turns an error code and message into a string; lambdas can implement it.
 */
package com.sollatro.core.data.net.http

/**
 * Error code handler.
 */
internal fun interface ErrorHandler {
    fun handleError(code: Int, message: String): String
}
