/*
 * Serves as a base for channel plugins by joining the CommonPlugin, OfficialPlugin and
 * BilibiliPlugin contracts and giving empty bodies to lifecycle, account, customer-service and
 * sharing callbacks, so a subclass overrides only the ones its channel handles. Subclasses must
 * supply an OAID factory and a channel ID. initChannel installs a global MyLog listener that
 * stamps each SDK log map with the logged-in user's uid, that channel ID and a fixed SDK version
 * before handing it to ALiLogHelp.
 */
package com.sollatro.core.plugin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.sollatro.common.log.LogUpLoadListener
import com.sollatro.common.log.MyLog
import com.sollatro.common.services.UserConfigManager
import com.sollatro.common.udata.UDataOaidFactory
import com.sollatro.core.beans.model.GameRole
import com.sollatro.plugin.alisdk.ALiLogHelp

abstract class AbstractPlugin : CommonPlugin, OfficialPlugin, BilibiliPlugin {

    abstract fun createUDataOaidFactory(): UDataOaidFactory

    abstract val channelID:String

    /**
     * Replaces any listener already set on MyLog; channelID and the current user are read on each
     * log call, not when the listener is installed.
     */
    fun initChannel(app: Application) {

        MyLog.logUpLoadListener = object : LogUpLoadListener {
            override fun addSDKLog(map: HashMap<String, String>) {
                val currLoginUser = UserConfigManager.getInstance().currLoginedUser
                val userId =
                    currLoginUser?.uid?.toString() ?: ""
                // These puts overwrite any same-named keys the caller already placed in the map.
                map["sdk_uid"] = userId
                map["channel_id"] = channelID
                map["sdk_version"] = "1.16.1"
                ALiLogHelp.getInstance().addLog(map)
            }
        }

    }

    /**
     * Empty by default; a channel subclass overrides this only if it supports the call.
     */
    override fun createRole(activity: Activity, data: GameRole?) {

    }

    override fun showUserCenter(
        activity: Activity,
        accountDeleteNotifyUrl: String,
        accountRecoveredNotifyUrl: String
    ) {
    }

    override fun updateGame(activity: Activity) {
    }

    override fun showNetworkTest(activity: Activity, gameUrl: String) {
    }

    override fun clearDeviceCache(activity: Activity) {
    }

    override fun isLogin(activity: Activity) {
    }

    override fun exit(activity: Activity) {
    }

    override fun queryCSTicket(context: Activity, player_uid: String) {

    }

    override fun showCS(context: Activity, player_name: String, player_uid: String, player_create_time: Long) {

    }

    override fun isRealNameAuth(activity: Activity) {
    }

    override fun shareForBilibili(
        activity: Activity,
        funName: String,
        params: HashMap<String, in Any>
    ) {
    }

    override fun onDestroy(context: Context) {

    }

    override fun onStop(context: Context) {
    }

    override fun onResume(context: Context) {
    }

    override fun deleteAccount(context: Activity, notifyUrl: String, gameRoleJson: String) {
    }

    override fun onAppCreate(application: Application) {
    }
}
