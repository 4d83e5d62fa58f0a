package com.sollatro.common.udata

/**
 * Holds the OAID factory of the active channel plugin (set by AiriSdkManager when the plugin is
 * loaded), for the UData start-up in the channel's code.
 */
object UDataOaidFactoryHelper {

    private var factory: UDataOaidFactory? = null

    @JvmStatic
    fun setUDataOaidProviderFactory(factory: UDataOaidFactory) {
        this.factory = factory
    }

    /**
     * @throws IllegalStateException before AiriSdkManager.onAppCreate has set it
     */
    @JvmStatic
    fun getUDataOaidProviderFactory(): UDataOaidFactory {
        return checkNotNull(factory) { "UDataOaidFactory not set: AiriSdkManager.onAppCreate has not run" }
    }
}
