/*
 * Declares a single factory method that builds a UDataOaid from a Context and an optional key.
 */
package com.sollatro.common.udata

import android.content.Context
import com.sollatro.udata.Interface.UDataOaid

/**
 * return new UDataOaid()
 */
interface UDataOaidFactory {
    fun createUDataOaid(context: Context, oaidKey: String?): UDataOaid
}
