/*
 * Serializable preference model that stores a single Long timestamp value.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class SplashMediaStatePrefModel(
  val lastWatchedTimestamp: Long,
)
