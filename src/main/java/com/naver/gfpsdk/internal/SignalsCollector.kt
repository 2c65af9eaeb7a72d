/*
 * Collects bidding signals from the enabled RTB providers that accept the requested adapter
 * classes. Each success is stored in the bundle under its provider type name. The calling thread
 * blocks on a latch that counts one per provider, for at most TIMEOUT_MILLIS, and then marks the
 * bundle closed. Failures are logged and count down the latch but add no entry.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.mediation.Providers
import com.naver.gfpsdk.internal.services.adcall.SignalsBundle
import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.RtbProviderConfiguration
import com.naver.gfpsdk.mediation.SignalListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Asks every enabled RTB provider that serves one of the requested adapters for its bidding
 * signal and waits for all of them, at most [TIMEOUT_MILLIS]. Runs off the main thread.
 */
internal object SignalsCollector {

    private const val LOG_TAG = "SignalsCollector"
    private const val TIMEOUT_MILLIS = 1_000L

    @Suppress("UNCHECKED_CAST")
    fun collect(context: Context, adapterClasses: Set<Class<*>>): SignalsBundle {
        val bundle = SignalsBundle()
        val providers = Providers.enabledProviderConfigurations
            .filterIsInstance<RtbProviderConfiguration>()
            .filter { it.checkAdapters(adapterClasses as Set<Class<out GfpAdAdapter>>) }
        // With no matching provider, an empty bundle is returned at once, without waiting.
        if (providers.isEmpty()) return bundle
        val latch = CountDownLatch(providers.size)
        var closed = false
        providers.forEach { provider ->
            val key = provider.providerType.name
            provider.collectSignals(context, object : SignalListener {
                override fun onSuccess(signal: String) {
                    // The check and the write share the bundle lock with the close at the end, so
                    // a signal that arrives after the timeout is dropped and never written into a
                    // bundle already returned.
                    synchronized(bundle) { if (!closed) bundle.signals.putString(key, signal) }
                    latch.countDown()
                }

                override fun onFailure(message: String) {
                    NasLogger.warn(LOG_TAG, "%s: %s", key, message)
                    latch.countDown()
                }
            })
        }
        // The result of the wait is ignored, so a timeout returns whatever arrived. For example,
        // with three providers where two answer at 200 ms and one never answers, the call returns
        // at 1000 ms with two signals.
        latch.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        synchronized(bundle) { closed = true }
        return bundle
    }
}
