/*
 * Sets and tests FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY on an intent, leaving the other flags intact.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import android.content.Intent

fun Intent.setRetainInRecents() {
    flags = flags or Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
}

/**
 * FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
 */
val Intent.isRetainInRecents: Boolean
    get() = flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
