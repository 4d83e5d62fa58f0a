/*
 * Each override forwards one call of the plugin contract to OfficialSDK, either unchanged or with
 * null values turned into empty ones. Results do not come back as return values for most calls;
 * they flow back through the callback that init installs. Among the overrides shown, only init
 * connects OfficialSDK's results to the game's callback on TechSDK. queryInterface answers from a
 * fixed set, so what it reports depends on that list alone.
 */
package com.sollatro.official

import android.app.Activity
import com.sollatro.common.config.TypeConfig
import com.sollatro.common.udata.UDataOaidFactory
import com.sollatro.core.beans.model.GameRole
import com.sollatro.core.beans.model.PayParams
import com.sollatro.core.beans.model.ShareContent
import com.sollatro.core.plugin.AbstractPlugin
import com.sollatro.official.core.OfficialSDK
import com.sollatro.official.feature.UDataOaidV2Factory
import com.tech.sdk.TechSDK

/**
 * The official channel's plugin: each call goes on to [OfficialSDK], and every result OfficialSDK
 * reports goes on to the callback the game set on [TechSDK].
 */
class OfficialChannelPlugin : AbstractPlugin() {

    /**
     * A getter, not a stored field: every access calls OfficialSDK.getInstance() again, so each
     * call goes to whatever instance it returns at that moment.
     */
    private val sdk: OfficialSDK get() = OfficialSDK.getInstance()

    /**
     * Builds a new factory on every call rather than keeping one.
     */
    override fun createUDataOaidFactory(): UDataOaidFactory = UDataOaidV2Factory()

    override val channelID: String
        get() = "official"

    override fun init(activity: Activity, pid: String, gameUrl: String) {
        // Set before sdk.init, so results reported while init runs already reach the game. The
        // lambda looks up TechSDK.getCallBack() each time a result arrives, so a callback the game
        // sets later is still used; with none set, the result is dropped.
        OfficialSDK.setCallBack { map -> TechSDK.getCallBack()?.onCallBack(map) }
        sdk.init(activity, pid, gameUrl)
    }

    override fun login(activity: Activity) = sdk.login(activity)

    override fun switchAccount(activity: Activity) = sdk.switchAccount(activity)

    /**
     * A null product id, notify URL or extra data reaches OfficialSDK as "", e.g. a PayParams
     * without extraData passes an empty string.
     */
    override fun pay(activity: Activity, payParams: PayParams) = sdk.pay(
        activity, payParams.productId.orEmpty(), payParams.payNotifyUrl.orEmpty(), payParams.extraData.orEmpty()
    )

    override fun roleInfoUpload(activity: Activity, gameRole: GameRole) = sdk.roleInfoUpload(activity, gameRole)

    override fun share(activity: Activity, args: ShareContent) = sdk.share(activity, args)

    /**
     * A null map becomes a new empty HashMap, so OfficialSDK always receives a map.
     */
    override fun userEventUpload(activity: Activity, type: String, data: HashMap<String, String>?) =
        sdk.userEventUpload(activity, type, data ?: HashMap())

    override fun showWebView(
        activity: Activity, fullScreen: Boolean, left: Int, right: Int, title: String, target: String, url: String
    ) = sdk.showWebView(activity, fullScreen, left, right, title, target, url)

    override fun queryErrorMsg(activity: Activity, code: Int): String = sdk.queryErrorMsg(activity, code)

    /**
     * Membership in FUNCTIONS only: e.g. TypeConfig.FUNC_PAY gives true, and any name outside the
     * set gives false.
     */
    override fun queryInterface(methodName: String): Boolean = methodName in FUNCTIONS

    override fun queryTextLegality(activity: Activity, str: String) = sdk.queryTextLegality(activity, str)

    override fun showAgreement(activity: Activity, args: Array<String>) = sdk.showAgreement(activity, args)

    override fun buildLocalNotification(activity: Activity, id: Int, title: String, content: String, time: Long) =
        sdk.buildLocalNotification(activity, id, title, content, time)

    override fun showSurvey(activity: Activity, activity_id: String, activity_name: String, activity_url: String) =
        sdk.showSurvey(activity, activity_id, activity_name, activity_url)

    override fun deleteLocalNotification(activity: Activity, args: IntArray) = sdk.deleteLocalNotification(activity, args)

    override fun showCADPA(activity: Activity) = sdk.showCADPA(activity)

    /**
     * Reads OfficialSDK's cadpa property; no activity is involved.
     */
    override fun getCADPA(): String = sdk.cadpa

    override fun fetchDeviceTrackingID(activity: Activity): String = sdk.fetchDeviceTrackingID()

    override fun showUserCenter(activity: Activity, accountDeleteNotifyUrl: String, accountRecoveredNotifyUrl: String) =
        sdk.showUserCenter(activity, accountDeleteNotifyUrl, accountRecoveredNotifyUrl)

    override fun clearDeviceCache(activity: Activity) = sdk.clearDeviceCache(activity)

    /**
     * The contract's showCS is carried out by openCustomerService, with the arguments in the same
     * order.
     */
    override fun showCS(context: Activity, player_name: String, player_uid: String, player_create_time: Long) =
        sdk.openCustomerService(context, player_name, player_uid, player_create_time)

    override fun updateGame(activity: Activity) = sdk.updateGame(activity)

    override fun queryCSTicket(context: Activity, player_uid: String) = sdk.queryCSTicket(context, player_uid)

    override fun showNetworkTest(activity: Activity, gameUrl: String) = sdk.showNetworkTest(activity, gameUrl)

    /**
     * Built once with the companion. Adding or removing a name here changes only what
     * queryInterface reports, not which calls are forwarded.
     */
    private companion object {
        /** The functions of [TypeConfig] that this channel carries out. */
        val FUNCTIONS = setOf(
            TypeConfig.FUNC_INIT, TypeConfig.FUNC_LOGIN, TypeConfig.FUNC_SWITCH_USER, TypeConfig.FUNC_PAY,
            TypeConfig.FUNC_ROLEINFO_UPLOAD, TypeConfig.FUNC_USER_EVENT_UPLOAD, TypeConfig.FUNC_SHOW_USER_CENTER,
            TypeConfig.FUNC_GET_CADPA, TypeConfig.FUNC_SHOW_CADPA, TypeConfig.FUNC_SHARE,
            TypeConfig.FUNC_SHOW_NETWORK_TEST, TypeConfig.FUNC_SHOW_AGREEMENT, TypeConfig.FUNC_SHOW_CS,
            TypeConfig.FUNC_SHOW_WEBVIEW, TypeConfig.FUNC_SHOW_SURVEY, TypeConfig.FUNC_FETCH_DEVICE_TRACKINGID,
            TypeConfig.FUNC_CLEAR_DEVICE_CACHE, TypeConfig.FUNC_QUERY_ERROR_MSG, TypeConfig.FUNC_QUERY_TEXT_LEGALITY,
            TypeConfig.FUNC_UPDATE_GAME, TypeConfig.FUNC_QUERY_CS_TICKET, TypeConfig.FUNC_BUILD_LOCAL_NOTIFICATION,
            TypeConfig.FUNC_DELETE_LOCAL_NOTIFICATION,
        )
    }
}
