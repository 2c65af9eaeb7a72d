/*
 * Serializable flag for the charge boost floating animation, false until marked played.
 */
package jp.quatenex.linemanga.android.repository.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class ChargeBoostFloatingAnimationPref(
  /* フローティングアニメーションを再生済みかどうか */
  val isPlayed: Boolean = false,
)
