/*
 * Implements UDataOaidFactory by returning a new UDataOaidV2Impl, built from the given context and
 * key, on each call.
 */
package com.sollatro.official.feature

import android.content.Context
import com.sollatro.common.udata.UDataOaidFactory
import com.sollatro.udata.Interface.UDataOaid

class UDataOaidV2Factory : UDataOaidFactory {
    override fun createUDataOaid(
        context: Context,
        oaidKey: String?
    ): UDataOaid {
        return UDataOaidV2Impl(context, oaidKey)
    }
}
