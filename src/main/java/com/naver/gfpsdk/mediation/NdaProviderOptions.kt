/*
 * Holds the NDA provider settings, a theme and an out-stream video cache size in megabytes, which
 * are built through Builder. The instance property fetches the registered NDA options from the SDK
 * properties.
 */
package com.naver.gfpsdk.mediation

import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.InternalGfpSdk

/**
 * @suppress
 */
class NdaProviderOptions(
    val theme: GfpTheme,
    val outStreamVideoCacheSizeMb: Int
) : GfpProviderOptions {

    override fun getProviderType(): ProviderType {
        return ProviderType.NDA
    }

    class Builder {
        /**
         * The theme defaults to ResolvedTheme.LIGHT and the cache size to -1 when their setters
         * are never called. build performs no range check, so any Int is kept.
         */
        private var theme: GfpTheme = ResolvedTheme.LIGHT
        private var outStreamVideoCacheSizeMb = -1

        fun setTheme(theme: GfpTheme) = apply {
            this.theme = theme
        }

        fun setOutStreamVideoCacheSizeMb(cacheSizeMb: Int) = apply {
            this.outStreamVideoCacheSizeMb = cacheSizeMb
        }

        fun build() = NdaProviderOptions(theme, outStreamVideoCacheSizeMb)
    }

    companion object {
        @JvmStatic
        val instance: NdaProviderOptions?
            get() = InternalGfpSdk.sdkProperties.getProviderOptions(ProviderType.NDA) as NdaProviderOptions?
    }
}
