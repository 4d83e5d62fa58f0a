/*
 * Holds five nullable values given at construction and returns each one unchanged through the
 * matching UDataConfig getter; nothing is validated or defaulted, so nulls pass straight through.
 */
package com.sollatro.common.udata

import com.sollatro.udata.Interface.UDataConfig

class UDataConfigImpl(
    val pid: String?,
    val channelId: String?,
    val gdtDataSourceId: String?,
    val gdtSecretKey: String?,
    val hostUrl: String?
): UDataConfig {
    override fun getPidStr(): String? {
        return pid
    }

    override fun getChannelIdStr(): String? {
        return channelId
    }

    override fun getGdtDataSourceIdStr(): String? {
        return gdtDataSourceId
    }

    override fun getGdtSecretKeyStr(): String? {
        return gdtSecretKey
    }

    override fun getHostUrlStr(): String? {
        return hostUrl
    }

}
