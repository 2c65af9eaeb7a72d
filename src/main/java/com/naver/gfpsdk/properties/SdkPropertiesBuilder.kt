/*
 * Collects SDK settings in public mutable fields and turns them into an SdkPropertiesImpl when
 * build is called. Only timeout and cacheEnabled reach the constructor from the builder, and its
 * other three time values are fixed at 60000.
 */
package com.naver.gfpsdk.properties

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DefaultClickHandler
import com.naver.gfpsdk.internal.properties.SdkPropertiesImpl
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType
import java.util.concurrent.CopyOnWriteArraySet

class SdkPropertiesBuilder {

    @JvmField
    var timeout: Long = 60000L
    @JvmField
    var clickHandler: ClickHandler = DefaultClickHandler()
    @JvmField
    var providerOptionsMap: MutableMap<ProviderType, GfpProviderOptions> = LinkedHashMap()
    @JvmField
    var cacheEnabled = true

    fun build(): SdkPropertiesImpl {
        val sdkProperties = SdkPropertiesImpl(
            60000L,
            60000L,
            timeout,
            60000L,
            60000L,
            cacheEnabled
        ).also {
            it.clickHandler = clickHandler
            // The map's values are copied into a fresh set, so adding or removing map entries
            // later does not change an instance that was already built. Because the map is keyed
            // by ProviderType, there is at most one options object per type.
            it.providerOptions = CopyOnWriteArraySet<GfpProviderOptions>().apply {
                addAll(providerOptionsMap.values.toSet())
            }
        }

        return sdkProperties
    }
}
