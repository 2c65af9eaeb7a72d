/*
 * Turns the full-screen ad activity's broadcasts into listener calls, one action for each listener
 * method. Only broadcasts whose channel-id extra matches this receiver's channelId are handled. A
 * configuration change arrives as a parcelable Configuration extra under KEY_CONFIGURATION.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build

/**
 * Receives the broadcasts of the full-screen ad activity that carry this receiver's channel id
 * (extra GFP_FULL_SCREEN_AD_KEY) and hands them to the listener.
 */
internal class FullScreenBroadcastReceiver(
    private val listener: FullScreenActivityListener,
    private val channelId: String
) : BroadcastReceiver() {

    /**
     * Lists exactly the five actions that onReceive handles.
     */
    val intentFilter = IntentFilter().apply {
        addAction(FullScreenAdAction.ACTION_FULLSCREEN_READY_SHOW)
        addAction(FullScreenAdAction.ACTION_FULLSCREEN_SHOWN)
        addAction(FullScreenAdAction.ACTION_FULLSCREEN_HIDDEN)
        addAction(FullScreenAdAction.ACTION_FULLSCREEN_DESTROY)
        addAction(FullScreenAdAction.ACTION_FULLSCREEN_CONFIG_CHANGE)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast with a missing or different channel id is ignored, so each receiver reacts
        // only to the ad it was created for.
        if (intent.getStringExtra(KEY_CHANNEL_ID) != channelId) return
        when (intent.action) {
            FullScreenAdAction.ACTION_FULLSCREEN_READY_SHOW -> listener.onAdReadyToStart()
            FullScreenAdAction.ACTION_FULLSCREEN_SHOWN -> listener.onAdShown()
            FullScreenAdAction.ACTION_FULLSCREEN_HIDDEN -> listener.onAdHidden()
            FullScreenAdAction.ACTION_FULLSCREEN_DESTROY -> listener.onAdDestroyed()
            FullScreenAdAction.ACTION_FULLSCREEN_CONFIG_CHANGE -> {
                // From API 33 on, the typed getParcelableExtra overload is used; older devices
                // fall back to the deprecated untyped call.
                val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(KEY_CONFIGURATION, Configuration::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra(KEY_CONFIGURATION)
                }
                // A configuration-change broadcast without the configuration extra produces no
                // listener call.
                config?.let { listener.onConfigurationChanged(it) }
            }
        }
    }

    companion object {
        const val KEY_CHANNEL_ID = "GFP_FULL_SCREEN_AD_KEY"
        const val KEY_CONFIGURATION = "gfp_new_config"
    }
}
