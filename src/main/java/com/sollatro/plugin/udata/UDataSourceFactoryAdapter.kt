/*
 * Answers every UDataSourceFactory create call with the object given to its constructor, so
 * repeated calls hand out the same four instances rather than building new ones.
 */
package com.sollatro.plugin.udata

import com.sollatro.udata.Interface.UDataConfig
import com.sollatro.udata.Interface.UDataInitListener
import com.sollatro.udata.Interface.UDataLog
import com.sollatro.udata.Interface.UDataOaid
import com.sollatro.udata.Interface.UDataSourceFactory

/**
 * 适配用户数
 */
internal class UDataSourceFactoryAdapter(
    val uDataConfig: UDataConfig,
    val uDataLog: UDataLog,
    val uDataOaid: UDataOaid,
    val uDataInitListener: UDataInitListener,
) : UDataSourceFactory {
    /**
     * Returns the held config as is; no new instance is made here.
     */
    override fun createUDataConfig(): UDataConfig {
        return uDataConfig
    }

    override fun createUDataOaid(): UDataOaid {
        return uDataOaid
    }

    override fun createUDataLog(): UDataLog {
        return uDataLog
    }

    override fun createUDataInitListener(): UDataInitListener {
        return uDataInitListener
    }

}
