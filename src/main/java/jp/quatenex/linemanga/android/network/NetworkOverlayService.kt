/*
 * Start and stop hooks for a network overlay that take a context and do nothing.
 */
package jp.quatenex.linemanga.android.network

import android.content.Context

internal object NetworkOverlayService {

    fun startOverlayService(context: Context) {
        // Does nothing.
    }

    fun stopOverlayService(context: Context) {
        // Does nothing.
    }
}
