/*
 * Builds an init request for the FiveAd SDK from an app id and the test-mode option, then hands it
 * with a listener to the inherited initialize. initActual configures the SDK and starts it unless
 * it is already running.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.elvovia.ad.FiveAd
import com.elvovia.ad.FiveAdConfig
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.mediation.ProviderInitListener
import com.naver.gfpsdk.internal.mediation.SyncProviderInitializer

object LanInitializer : SyncProviderInitializer<LanInitializer.LanInitRequest>() {
    private val LOG_TAG = LanInitializer::class.java.simpleName

    @JvmStatic
    fun initialize(
        context: Context,
        appId: String,
        listener: ProviderInitListener,
    ) {
        NasLogger.debug(LOG_TAG, "Try to initialize appId: $appId")
        // A missing options instance means test mode is off.
        val isTest = LanProviderOptions.instance?.isTestMode ?: false
        val request = LanInitRequest(context, appId, isTest)
        initialize(request, listener)
    }

    override fun initActual(request: LanInitRequest) {
        val config = FiveAdConfig(request.appId)
        config.isTest = request.isTest
        // Skipping initialize when the SDK is already up leaves an app that started it itself with
        // its own configuration.
        if (FiveAd.isInitialized()) {
            NasLogger.info(LOG_TAG, "FiveAd is already initialized: it might be initialized from outside.")
        } else {
            FiveAd.initialize(request.context, config)
        }
    }

    class LanInitRequest(val context: Context, val appId: String, val isTest: Boolean)
}
