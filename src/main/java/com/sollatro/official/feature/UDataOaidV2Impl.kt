package com.sollatro.official.feature

import android.content.Context
import com.sollatro.udata.Interface.UDataOaid

/**
 * OAID source for UData. No device-identifier service is part of this build, so the OAID is
 * unavailable: init answers at once with an empty OAID, which lets UData finish its init.
 */
@Suppress("UNUSED_PARAMETER")
class UDataOaidV2Impl(context: Context, oaidKey: String?) : UDataOaid {

    override fun init(onOaidGetListener: UDataOaid.OnOaidGetListener?) {
        onOaidGetListener?.onOaidGet(getOaid())
    }

    override fun getOaid(): String = ""
}
