/*
 * Registers one shared analytics observer on the process-wide lifecycle once init is called.
 */
package jp.quatenex.linemanga.android.ui_core.util

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.support.AppLifecycleAnalyticsObserver
import kotlinx.coroutines.launch

object AppLifecycleChecker {

    val lifecycleObserver = AppLifecycleAnalyticsObserver()

    var enabled = true

    fun init() {
        with(ProcessLifecycleOwner.get()) {
            // The launch runs on the main dispatcher, where lifecycle observers must be added.
            lifecycleScope.launch {
                lifecycle.addObserver(lifecycleObserver)
            }
        }
    }
}
