/*
 * Holds a single test-mode flag for the LAN provider, set through Builder and otherwise false.
 */
package com.naver.gfpsdk.mediation

import com.naver.gfpsdk.internal.InternalGfpSdk

class LanProviderOptions private constructor(val isTestMode: Boolean) : GfpProviderOptions {
    override fun getProviderType() = ProviderType.LAN

    class Builder internal constructor() {
        private var isTestMode = false

        @JvmName("build")
        fun build() = LanProviderOptions(isTestMode)

        @JvmName("setTestMode")
        fun setTestMode(enabled: Boolean) = apply {
            this.isTestMode = enabled
        }
    }

    companion object {
        /**
         * Casts without a check, so reading instance throws unless the SDK's LAN entry is a
         * LanProviderOptions.
         */
        @JvmStatic
        val instance: LanProviderOptions
            get() = InternalGfpSdk.sdkProperties
                .getProviderOptions(ProviderType.LAN) as LanProviderOptions
    }
}
