/*
 * Fetches two device ids concurrently on a main-thread coroutine scope and reports them through a
 * callback, with empty strings for any it could not get.
 */
package com.sollatro.udata

import android.content.Context
import com.sollatro.udata.component.SMComponent
import com.sollatro.udata.component.SMengComponent
import com.sollatro.udata.util.DataSourceFactoryHelper
import com.sollatro.udata.util.ULog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * udata 辅助设备id 获取
 */
internal object UDataSDKHelper {

    const val DURATION: Long = 500
    const val MAX_TIMES = 4

    /**
     * Built on first use; MainScope dispatches launched work to the main thread, so the listener
     * runs there.
     */
    private val scope by lazy { MainScope() }
    @JvmStatic
    fun getDeviceId(context: Context, listener: DeviceIdGetListener) {
        scope.launch {
            // Both ids are set only after both lookups finish, so any failure leaves both empty.
            var smId = ""
            var shuMengId = ""
            try {
                val shuMengKey = DataSourceFactoryHelper.getShuMengKey()
                val channelId = DataSourceFactoryHelper.getChannelId()
                // coroutineScope waits for both tasks; if one throws, the other is cancelled and
                // the error reaches the catch below.
                val result = coroutineScope { listOf(
                    async { SMComponent.getSmId(context) },
                    async {
                        SMengComponent.getSmengId(
                            context,
                            shuMengKey,
                            channelId,
                            "",
                            true
                        )
                    }).awaitAll() }
                smId = result[0]
                shuMengId = result[1]

                ULog.i("deviceId_get_smId: $smId ")
                ULog.i("deviceId_get_shumengId: $shuMengId")
            } catch (e: Exception) {
                ULog.e("getDeviceId_error: ${e.message}")
            } finally {
                // Runs whether the lookups succeed or throw, so the listener gets one callback per
                // launch.
                listener.onResult(smId, shuMengId)
            }
        }
    }

    interface DeviceIdGetListener {
        fun onResult(smId: String, shumengId: String)
    }
}
