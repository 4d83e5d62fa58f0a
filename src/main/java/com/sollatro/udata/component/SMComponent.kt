/*
 * Starts the SmAntiFraud SDK on demand and exposes the device id it reports, cached in smId for
 * later readers. getSmId calls initSmSDK while isSmInit is false, then polls
 * SmAntiFraud.getDeviceId on the IO dispatcher and stores the first non-empty value. initSmSDK
 * does its setup only when the current process name equals the package name, and only then sets
 * isSmInit, so getSmId calls from another process try the setup again each time. The Volatile
 * fields are read and written from whichever threads call these methods.
 */
package com.sollatro.udata.component

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.sollatro.udata.util.ULog
import com.ishumei.smantifraud.SmAntiFraud
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object SMComponent {

    @Volatile
    private var isSmInit: Boolean = false

    /**
     * Stays empty until a poll returns a non-empty id; a round where every poll is empty leaves
     * the value unchanged, so an earlier id is returned again.
     */
    @Volatile
    @JvmStatic
    var smId: String = ""
        private set

    /**
     * The setter ignores empty input, so once filled the value can only be replaced by another
     * non-empty string; nothing in this object assigns it.
     */
    @Volatile
    @JvmStatic
    var encriptedDeviceId = String()
        set(encriptSmId) {
            if (!TextUtils.isEmpty(encriptSmId))
                field = encriptSmId
        }

    // Polls the SDK for the device id up to four times, 500 ms apart
    @JvmStatic
    suspend fun getSmId(context: Context): String {
        if (!isSmInit)
            initSmSDK(context)

        // The SDK calls and the waits run on the IO dispatcher; four empty tries each end with a
        // 500 ms delay, so giving up takes about 4 × 500 ms = 2 s.
        withContext(Dispatchers.IO) {
            for (i in 0..3) {
                val deviceId = SmAntiFraud.getDeviceId()

                if (!TextUtils.isEmpty(deviceId)) {
                    smId = deviceId
                    break
                }
                ULog.w("shumei_retry times = $i")
                delay(500)
            }

            ULog.i("shumei_get_id = $smId")
        }
        return smId
    }

    /**
     * Compares this process's pid with each running app process; returns null when none matches,
     * which makes the package-name check in initSmSDK fail.
     */
    private fun getCurProcessName(context: Context): String? {
        val pid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }

    fun initSmSDK(context: Context) {
        // 只在主进程中初始化SMSDK
        if (context.packageName == getCurProcessName(context)) {
            //SMSDK初始化
            val smOption: SmAntiFraud.SmOption = SmAntiFraud.SmOption()
            smOption.setOrganization("YOUR_ORGANIZATION")
            smOption.setAppId("default")
            smOption.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjIwMjI0MTEzMDA2WhcNNDIwMjE5MTEzMDA2WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC/QWkyuuCNWX9AtbuqIm1MEi8TGI07r78tz0Or5ocRRK+/14k0pJUgyanZkjwiENTwcU2AuVzxGfLbCj4IijZYz8hdFWFtoseyv6KKPbQ2b+qaF5DgodtuC2cNJ0zOn4oM4h96KqlQENPhFE98qRrXZ7kg4mheMQPRyLCjX+ldpArxU2cICaSojNx/Ugp6URURlR4VyfftlyKhDg7bEQ7f1CAQciscole5DFgg6avjNrv7YnwuH+f4SvsihmTX/LT0EwdiquB5Du7S5j0OSUbmPZv3/nxyIXmr9t4lORixvHMt2K0wuCxL0TnXN0MBdyJ2nImyBoYCYgpLyTiCkmKjAgMBAAGjUDBOMB0GA1UdDgQWBBT93n/oIrum+1ZPCGkQd6osmSt07jAfBgNVHSMEGDAWgBT93n/oIrum+1ZPCGkQd6osmSt07jAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQCMv+dn9TP5GqsXJywWtQtImE5M3nKQ00UKXTpgtZv3t4ZEeDbZ4zzzYqZKJmL2fqY2wOlbTYlxgDIELbvLkVuzjo+9DBe7E1Zr2boqtyz6husCAxeyXSSw3W0walUowacRJdFjPjwqloNrMhXxY2cuaHg3+ca12ZPlvUPOq8cv+t4+GyrVOkyHGqJVEy/oCGzN7b/5lnCMvbr/lRiiqxU1j4+geEfPV9b1RALCZi9qm4J6Zze3tMsUwGrvVSov3VZsQYcvI8uv0ik4DKoyqQxQAC1Rfmj6UGip94ULRoCCfCSe9x28FHaVG3lQzHTGQ2yzEZ9dWZsYQsDSlijH5ZDQ")

            // Names of data categories passed to the SDK as not to be collected.
            val notCollect: MutableSet<String> = HashSet()
            notCollect.add("cell")
            notCollect.add("locationCls")
            smOption.setNotCollect(notCollect)
            // 注册成功回调
            SmAntiFraud.registerServerIdCallback(object : SmAntiFraud.IServerSmidCallback {
                override fun onSuccess(boxId: String) {
                    ULog.e("registerServerIdCallback boxId=$boxId")
                }

                override fun onError(errCode: Int) {
                    ULog.e("registerServerIdCallback onError=$errCode")
                }
            })

            // create returns a Boolean success flag, which is only logged; isSmInit becomes true
            // either way, so getSmId does not call initSmSDK again in this process.
            val boxId = SmAntiFraud.create(context, smOption)
            ULog.w("shumei_version = " + SmAntiFraud.getSDKVersion())
            isSmInit = true

            if (boxId) ULog.w("shumei_init success")
            else ULog.w("shumei_init fail")
        } else {
            ULog.e("请在主进程中初始化SMSDK")
        }
    }
}
