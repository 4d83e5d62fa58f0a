/*
 * Forwards each UData log message to MyLog.i, with false as the second argument.
 */
package com.sollatro.common.udata

import com.sollatro.common.log.MyLog
import com.sollatro.udata.Interface.UDataLog

class UDataLogImpl : UDataLog {
    override fun log(msg: String) {
        MyLog.i(msg, false)
    }
}
