/*
 * Launches a coroutine on the shared AppModule scope that runs a timed delay and logs only on
 * success.
 */
package com.sollatro.core.usecase

import com.sollatro.common.log.MyLog
import com.sollatro.core.AppModule
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class InitUseCase {

    private val scope by lazy {
        AppModule.defaultScope
    }

    fun init(){
        scope.launch {
            val result = runCatching {
                // withTimeout cancels after 1000 ms, so the 2000 ms delay throws and runCatching
                // records a failure.
                withTimeout(1000){
                    delay(2000)
                }
            }
            if (result.isSuccess) {
                MyLog.e("error = ${result.getOrDefault("")}")
            }
        }
    }

    suspend fun settingConfig(){
    }
}
