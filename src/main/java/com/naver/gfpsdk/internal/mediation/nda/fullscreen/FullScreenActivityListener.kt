/*
 * Callbacks for a full-screen ad's lifecycle: ready to start, shown, hidden, destroyed and
 * configuration change.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.content.res.Configuration

internal interface FullScreenActivityListener {
    fun onAdReadyToStart()
    fun onAdShown()
    fun onAdHidden()
    fun onAdDestroyed()
    fun onConfigurationChanged(newConfig: Configuration)
}
