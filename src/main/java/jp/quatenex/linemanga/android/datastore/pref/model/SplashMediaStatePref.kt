/*
 * Serializable wrapper for the splash media view state, which is null by default.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class SplashMediaStatePref(
    val splashMediaViewState: SplashMediaStatePrefModel? = null,
)
