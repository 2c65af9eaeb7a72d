/*
 * Holds the SDK-wide settings as fixed values and answers the SDK's lookups from them; toBuilder
 * turns them back into an SdkPropertiesBuilder so they can be rebuilt with changes.
 */
package com.naver.gfpsdk.internal.properties

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DefaultClickHandler
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType
import com.naver.gfpsdk.properties.SdkProperties
import com.naver.gfpsdk.properties.SdkPropertiesBuilder

/** The SDK settings built by [SdkPropertiesBuilder]; times are in milliseconds. */
class SdkPropertiesImpl(
    override val connectTimeout: Long,
    override val readTimeout: Long,
    override val adRequestTimeoutMillis: Long,
    override val cacheTimeout: Long,
    private val retryInterval: Long,
    val cacheEnabled: Boolean,
) : SdkProperties {

    override val isLogEnabled: Boolean = false

    override var clickHandler: ClickHandler = DefaultClickHandler()

    var providerOptions: Set<GfpProviderOptions> = emptySet()

    /**
     * Follows cacheEnabled: 10 * 1024 * 1024 = 10,485,760 when caching is on, 0 when it is off.
     */
    override val maxCacheSize: Long = if (cacheEnabled) 10L * 1024 * 1024 else 0L

    /**
     * Returns the first options whose provider type matches, in the set's iteration order; null
     * when none matches, as with the empty default.
     */
    override fun getProviderOptions(providerType: ProviderType): GfpProviderOptions? =
        providerOptions.firstOrNull { it.getProviderType() == providerType }

    override fun getRetryInterval(): Long = retryInterval

    override fun isMuted(): Boolean = true

    // The same version the initialization request reports.
    override fun getSdkVersionName(): String = "8.3.1"

    override fun toBuilder(): SdkPropertiesBuilder = SdkPropertiesBuilder().also { builder ->
        builder.timeout = adRequestTimeoutMillis
        builder.clickHandler = clickHandler
        builder.cacheEnabled = cacheEnabled
        // Re-keys the options by provider type; if two share a type, the later one in iteration
        // order overwrites the earlier.
        providerOptions.forEach { builder.providerOptionsMap[it.getProviderType()] = it }
    }
}
