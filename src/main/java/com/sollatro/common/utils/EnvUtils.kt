/*
 * Sets isGray in init, true only when the package manager returns a launch intent for PACKAGENAME;
 * it stays false until init runs.
 */
package com.sollatro.common.utils

import android.content.Context
import com.sollatro.common.log.MyLog

/**
 * 环境工具类
 */
object EnvUtils {
    var isGray: Boolean = false
    const val PACKAGENAME = "com.techsdk.canary.support"

    fun init(context: Context) {
        isGray = context.packageManager.getLaunchIntentForPackage(PACKAGENAME) != null
        MyLog.w("ENV_isGray = $isGray")
    }
}
