/*
 * Completes AbstractPlugin with inert implementations: each overridden action returns without side
 * effects, and each query returns an empty string or false. Its OAID factory yields an object
 * whose init ignores the listener and whose getOaid returns an empty string. Because channelID is
 * empty, logs routed through the inherited initChannel carry an empty channel_id.
 */
package com.sollatro.core.plugin

import android.app.Activity
import android.content.Context
import com.sollatro.common.udata.UDataOaidFactory
import com.sollatro.core.beans.model.GameRole
import com.sollatro.core.beans.model.PayParams
import com.sollatro.core.beans.model.ShareContent
import com.sollatro.udata.Interface.UDataOaid

class AbstractPluginAdapter : AbstractPlugin() {

    override fun createUDataOaidFactory(): UDataOaidFactory {
        return object : UDataOaidFactory {
            override fun createUDataOaid(
                context: Context,
                oaidKey: String?
            ): UDataOaid {
                return object : UDataOaid {
                    /**
                     * The listener is never invoked, so a caller waiting on it for an OAID gets no
                     * callback.
                     */
                    override fun init(listener: UDataOaid.OnOaidGetListener?) {
                    }

                    override fun getOaid(): String {
                        return ""
                    }
                }
            }

        }
    }

    /**
     * An empty value here becomes the channel_id field of every log stamped by initChannel.
     */
    override val channelID: String
        get() = ""

    override fun init(activity: Activity, pid: String, gameUrl: String) {
    }

    override fun login(
        context: Activity
    ) = Unit

    override fun getCADPA(): String = ""

    override fun showCADPA(activity: Activity) {

    }

    override fun share(mActivity: Activity, shareContent: ShareContent?) {
    }

    override fun showWebView(
        mActivity: Activity,
        hiddenNavgation: Boolean,
        orientation: Int,
        openType: Int,
        title: String,
        url: String,
        pid: String
    ) {
    }

    override fun showSurvey(
        mActivity: Activity,
        activityId: String,
        gameId: String,
        notifyUrl: String?
    ) {
    }

    override fun userEventUpload(
        activity: Activity,
        eventName: String,
        value: java.util.HashMap<String, String>
    ) {
    }

    override fun buildLocalNotification(act: Activity, identifier: Int, title: String, content: String, triggerTimestamp: Long) {
    }

    override fun deleteLocalNotification(act: Activity, identifiers: IntArray) {
    }

    /**
     * Returns an empty string rather than null, so callers always receive a non-null String.
     */
    override fun fetchDeviceTrackingID(activity: Activity): String {
        return ""
    }

    override fun showAgreement(
        activity: Activity,
        typeArray: Array<String>
    ) {
    }

    override fun queryErrorMsg(activity: Activity, errorCode: Int): String {
        return ""
    }

    override fun roleInfoUpload(activity: Activity, data: GameRole) {
    }

    /**
     * Any function name passed in is reported as unsupported.
     */
    override fun queryInterface(funcName: String): Boolean {
        return false
    }

    /**
     * The payment request is dropped, and no result is reported to the caller from here.
     */
    override fun pay(context: Activity, payParams: PayParams) {

    }

    override fun queryTextLegality(context: Activity, content: String) {
    }

    override fun switchAccount(activity: Activity) {
    }


}
