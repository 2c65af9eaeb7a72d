/*
 * Adds two duties to ProviderConfiguration: checkAdapters matches adapter classes against the
 * inherited adapter properties, and subclasses implement collectSignals to report signals through
 * a listener on a worker thread.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import androidx.annotation.WorkerThread

abstract class RtbProviderConfiguration : ProviderConfiguration() {

    /**
     * Returns true if any of the given adapter classes is one of this provider's adapters.
     */
    internal fun checkAdapters(adapterClasses: Set<Class<out GfpAdAdapter>>): Boolean {
        // Matching uses class equality, so a subclass of a provider adapter does not count, and an
        // empty set returns false.
        adapterClasses.forEach { adapterClass ->
            if (adapterClass == this.bannerAdAdapter ||
                adapterClass == this.videoAdAdapter ||
                adapterClass == this.nativeAdAdapter ||
                adapterClass == this.nativeSimpleAdAdapter ||
                adapterClass == this.combinedAdAdapter ||
                adapterClass == this.rewardedAdAdapter ||
                adapterClass == this.interstitialAdAdapter
            ) {
                return true
            }
        }
        return false
    }

    @WorkerThread
    abstract fun collectSignals(context: Context, signalListener: SignalListener)
}
