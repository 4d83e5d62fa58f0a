/*
 * Sets up the Main SDK once and fetches its query id, caching it in smengid. The first getSmengId
 * call runs Main.init with smengKey and sets six config switches to "1" before marking isSmInit;
 * later calls go straight to polling. getQueryID is tried up to four times on the IO dispatcher,
 * with the trace info logged after each empty result.
 */
package com.sollatro.udata.component

import android.content.Context
import android.text.TextUtils
import cn.shuzilm.core.Main
import com.sollatro.udata.util.ULog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object SMengComponent {

    @Volatile
    private var isSmInit: Boolean = false

    @Volatile
    @JvmStatic
    var smengid: String = ""
        private set

    // Polls the SDK for the query id up to four times, 500 ms apart
    @JvmStatic
    suspend fun getSmengId(context: Context, smengKey:String, channelName:String, optMsg:String, initOaid:Boolean): String {
        if (!isSmInit) {
            Main.init(context, smengKey, false)
            ULog.w("shumeng_version = ${Main.getVersion()}")
            Main.setConfig("imei", "1")
            Main.setConfig("bluetooth", "1")
            Main.setConfig("location", "1")
            Main.setConfig("wifi", "1")
            Main.setConfig("storage", "1")
            Main.setConfig("pkglist", "1")
            isSmInit = true
        }

        // If every attempt comes back empty, the previously stored smengid is returned, which is
        // empty until some earlier call succeeded.
        withContext(Dispatchers.IO) {
            for (i in 0..3) {
                val smId = Main.getQueryID(context, channelName, optMsg, initOaid)

                if (!TextUtils.isEmpty(smId)) {
                    smengid = smId
                    break
                }
                ULog.w("shumeng_retry times = $i")
                ULog.w("shumeng_traceInfo = " + Main.getTraceInfo(context))
                delay(500)
            }

            ULog.i("shumeng_get_id = $smengid")
        }
        return smengid
    }
}
