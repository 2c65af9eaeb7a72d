package com.naver.gfpsdk.internal.mediation

import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse
import com.naver.gfpsdk.mediation.Provider
import com.naver.gfpsdk.mediation.ProviderConfiguration
import com.naver.gfpsdk.mediation.ProviderType

/**
 * Registry of the mediation providers in the build. A provider is found by the class name of its
 * configuration, so one whose code is not built in is simply absent. The init response can
 * disable providers and hand each its data.
 */
object Providers {

    private const val LOG_TAG = "Providers"

    private val configurationClassNames = listOf(
        "com.naver.gfpsdk.mediation.NdaProviderConfiguration",
        "com.naver.gfpsdk.mediation.NdaVideoProviderConfiguration",
        "com.naver.gfpsdk.mediation.LanProviderConfiguration",
    )

    @JvmStatic
    val providerConfigurations: Set<ProviderConfiguration> by lazy {
        configurationClassNames.mapNotNull { name ->
            runCatching {
                Class.forName(name).getDeclaredConstructor().newInstance() as ProviderConfiguration
            }.onFailure {
                NasLogger.debug(LOG_TAG, "Provider not available: %s", name)
            }.getOrNull()
        }.toSet()
    }

    private val disabledProviderTypes = mutableSetOf<ProviderType>()

    @JvmStatic
    val enabledProviderConfigurations: Set<ProviderConfiguration>
        get() = synchronized(disabledProviderTypes) {
            providerConfigurations.filterNot { it.providerType in disabledProviderTypes }.toSet()
        }

    @JvmStatic
    val bannerAdapterClasses: Set<Class<*>>
        get() = enabledProviderConfigurations.mapNotNull { it.bannerAdAdapter }.toSet()

    @JvmStatic
    val nativeAdapterClasses: Set<Class<*>>
        get() = enabledProviderConfigurations.mapNotNull { it.nativeAdAdapter }.toSet()

    @JvmStatic
    val nativeSimpleAdapterClasses: Set<Class<*>>
        get() = enabledProviderConfigurations.mapNotNull { it.nativeSimpleAdAdapter }.toSet()

    @JvmStatic
    val combinedAdapterClasses: Set<Class<*>>
        get() = enabledProviderConfigurations.mapNotNull { it.combinedAdAdapter }.toSet()

    /** Replaces the set of providers the init response turned off. */
    @JvmStatic
    fun setDisabled(providerTypes: List<ProviderType>) {
        synchronized(disabledProviderTypes) {
            disabledProviderTypes.clear()
            disabledProviderTypes.addAll(providerTypes)
        }
    }

    /** Gives each configuration the init response entry of its type; others get null. */
    @JvmStatic
    fun setProviderData(providers: List<InitializationResponse.Provider>) {
        providerConfigurations.forEach { configuration ->
            configuration.providerData = providers.firstOrNull {
                ProviderType.parse(it.type) == configuration.providerType
            }
        }
    }

    /** The ads an adapter class serves, or null if it is not marked with [Provider]. */
    @JvmStatic
    fun getAdapterProvider(adapterClass: Class<*>): Provider? = adapterClass.getAnnotation(Provider::class.java)
}
