/*
 * Loads SDK settings from the bundled SDKConfigSettings.json asset with Gson and exposes values
 * taken from them through static getters: channel, SDK URL, Android params, Ali log and
 * network-detection params. loadSDKConfigSettings must run first. It parses the asset, initializes
 * SpUtils with the channel, reads any stored access keys from SpUtils, and builds androidParams.
 * Until then the getters return empty strings or default objects. For each Ali access key, a value
 * saved through saveAliAccessKey takes precedence over the key in the config file, and the chosen
 * value is passed through AESUtils.decrypt.
 */
package com.sollatro.common.services

import android.app.Application
import com.sollatro.common.log.MyLog
import com.sollatro.common.model.params.AliLogParams
import com.sollatro.common.model.params.AliNetInitParams
import com.sollatro.common.model.params.AndroidParams
import com.sollatro.common.model.params.Auto
import com.sollatro.common.model.params.DetectionAddress
import com.sollatro.common.model.params.SDKConfigSettings
import com.sollatro.common.utils.AESUtils
import com.sollatro.common.utils.CommonUtil
import com.sollatro.common.utils.SpUtils
import com.google.gson.Gson

object SDKConfigManager {

    /**
     * Stays null until loadSDKConfigSettings parses successfully, and stays null if parsing
     * throws, so every getter checks it for null first.
     */
    @JvmStatic
    private var sdkConfigSettings : SDKConfigSettings? = null
    /**
     * Empty means the access key from the config file is used. It is filled from SpUtils at load
     * time or by saveAliAccessKey.
     */
    private var accessKeyId : String = ""
    private var accessKeySecret : String = ""
    @JvmStatic
    var pid: String = ""
    @JvmStatic
    var gameUrl: String = ""

    @JvmStatic
    fun getChannel() :String{
        return sdkConfigSettings?.channel ?: ""
    }

    @JvmStatic
    fun getSdkUrl() :String{
        return sdkConfigSettings?.sdk_url ?: ""
    }

    @JvmStatic
    var androidParams = AndroidParams()
        private set

    //优先使用sp中保存的accessKeyId,为空时使用配置文件中的key,再进行aes解密
    @JvmStatic
    private fun getDAccessKeyId(key: String):String{
        val aliKey = accessKeyId.ifEmpty { key }
        return AESUtils.decrypt(aliKey)
    }

    //优先使用sp中保存的accessKeySecret,为空时使用配置文件中的key,再进行aes解密
    @JvmStatic
    private fun getDAccessKeySecret(key: String):String{
        val aliKey = accessKeySecret.ifEmpty { key }
        return AESUtils.decrypt(aliKey)
    }

    @JvmStatic
    fun getAliLogParams(): AliLogParams {
        // Each nesting level is checked because Gson can leave fields null when the JSON omits a
        // section. If any level is missing, five empty strings are returned and decrypt is never
        // called.
        return if (sdkConfigSettings != null && sdkConfigSettings!!.ali != null && sdkConfigSettings!!.ali.internet_detection != null &&
            sdkConfigSettings!!.ali.internet_detection.log != null) {
            val log = sdkConfigSettings!!.ali.internet_detection.log
            AliLogParams(
                endpoint = log.endpoint,
                project = log.project,
                logstore = log.logstore,
                accesskeyid = getDAccessKeyId(log.access_key_id),
                accesskeysecret = getDAccessKeySecret(log.access_key_secret)
            )
        } else AliLogParams("", "", "", "", "")
    }

    @JvmStatic
    fun getAliNetInitParams(): AliNetInitParams {
        // Same null walk as getAliLogParams, but over the init section, which also supplies
        // secretKey.
        return if (sdkConfigSettings != null && sdkConfigSettings!!.ali != null && sdkConfigSettings!!.ali.internet_detection != null &&
            sdkConfigSettings!!.ali.internet_detection.init != null) {
            val init = sdkConfigSettings!!.ali.internet_detection.init
            AliNetInitParams(
                secretKey = init.secret_key,
                endpoint = init.endpoint,
                project = init.project,
                accesskeyid = getDAccessKeyId(init.access_key_id),
                accesskeysecret = getDAccessKeySecret(init.access_key_secret)
            )
        } else AliNetInitParams("", "", "", "", "")
    }

    @JvmStatic
    fun getDefaultDetectionAddress(): DetectionAddress {
        // Detection is enabled even when no config is loaded; in that case internet stays empty
        // and auto keeps its Auto() defaults.
        val detectionAddress = DetectionAddress()
        detectionAddress.setEnabled(true)
        detectionAddress.internet = ""
        val auto = Auto()

        if (sdkConfigSettings != null && sdkConfigSettings!!.ali != null && sdkConfigSettings!!.ali.internet_detection != null) {
            val netDetection = sdkConfigSettings!!.ali.internet_detection
            detectionAddress.internet = netDetection.internet_url
            val autoUrl = netDetection.auto_url
            if (autoUrl != null) {
                auto.dns = autoUrl.dns
                auto.http = autoUrl.http
                auto.mtr = autoUrl.mtr
                // The config field tcpping maps to the tcp property.
                auto.tcp = autoUrl.tcpping
                auto.ping = autoUrl.ping
            }
        }
        detectionAddress.auto = auto
        return detectionAddress
    }

    @JvmStatic
    fun getInternetUrl(): String{
        return sdkConfigSettings?.ali?.internet_detection?.internet_url ?: ""
    }

    /**
     * @return channel
     */
    fun loadSDKConfigSettings(context: Application): String {
        // Stays empty if reading or parsing fails; SpUtils is then initialized with an empty
        // channel and the remaining steps still run.
        var channel = ""
        try {
            val json = CommonUtil.readStringFromAssets(context, "SDKConfigSettings.json")
            sdkConfigSettings = Gson().fromJson(json, SDKConfigSettings::class.java)
            channel = getChannel()
        } catch (e: Exception) {
            MyLog.e("loadSDKConfigSettings error:${e.message}")
        }
        // Must come before loadAliAccessKey, which reads from the SpUtils default instance.
        SpUtils.init(context, channel)
        loadAliAccessKey()
        // If the android section is absent, the default AndroidParams() is kept.
        parseAndroidParams()
        return channel
    }


    private fun parseAndroidParams(){
        if (sdkConfigSettings?.android == null) return
        val android = sdkConfigSettings!!.android
        androidParams = AndroidParams(android.udata_oeappid, android.cs_url, android.cs_enable, android.qq_appid, android.weibo_appid,
        android.weibo_callback, android.weixin_appid)
    }

    private fun loadAliAccessKey(){
        // Read under the same keys that saveAliAccessKey writes, so saved keys survive a restart.
        accessKeyId = SpUtils.getDefaultInstance().getString("ACCESSKEYID")
        accessKeySecret = SpUtils.getDefaultInstance().getString("ACCESSKEYSECRET")
        MyLog.i("加载 ali_params accessKeyId = $accessKeyId")
    }

    @JvmStatic
    fun saveAliAccessKey(accessKeyId: String?, accessKeySecret :String?) {
        // A null input is stored as empty, which makes the getters fall back to the config-file
        // keys. The in-memory values change at once, so the next getAliLogParams or
        // getAliNetInitParams call uses them without a reload.
        SDKConfigManager.accessKeyId = accessKeyId ?: ""
        SDKConfigManager.accessKeySecret = accessKeySecret ?: ""
        MyLog.i("保存 ali_params accessKeyId = ${SDKConfigManager.accessKeyId}")
        SpUtils.getDefaultInstance().putString("ACCESSKEYID", accessKeyId ?: "")
        SpUtils.getDefaultInstance().putString("ACCESSKEYSECRET", accessKeySecret ?: "")
    }
}
