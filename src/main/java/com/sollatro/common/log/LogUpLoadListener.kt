/*
 * Receives each MyLog message as a map under key "msg".
 */
package com.sollatro.common.log

import java.util.HashMap

interface LogUpLoadListener {
    fun addSDKLog(msgMap: HashMap<String, String>)
}
