/*
 * Relays a provider's initialization outcome to an optional listener; on error it builds a message
 * naming the provider, passes it on and logs it.
 */
package com.naver.gfpsdk.internal.mediation

import com.naver.ads.NasLogger
import com.naver.gfpsdk.mediation.ProviderConfiguration
import com.naver.gfpsdk.mediation.ProviderType

open class SimpleProviderInitListener(
    val listener: ProviderConfiguration.InitializationListener?,
    val provider: ProviderType,
) : ProviderInitListener {

    override fun onSuccess() {
        listener?.onInitializationSucceeded()
    }

    override fun onError(error: Throwable) {
        val errorMessage = "Failed to initialize ${provider.name}: ${error.message}"
        listener?.onInitializationFailed(errorMessage)
        NasLogger.error(provider.name, errorMessage)
    }
}
