/*
 * Holds one app-wide coroutine scope on the main dispatcher, created lazily on first access.
 */
package com.sollatro.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object AppModule {
    private val defaultScore: CoroutineScope by lazy {
        MainScope()
    }

    val defaultScope: CoroutineScope
        get() = defaultScore
}
