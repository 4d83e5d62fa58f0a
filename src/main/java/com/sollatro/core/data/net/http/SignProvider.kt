package com.sollatro.core.data.net.http

/**
 * Interface to generate the sign for a request.
 */
internal fun interface SignProvider {
    /**
     * It takes Any, so one lambda can sign every request bean type.
     */
    fun getSign(obj: Any): String
}
