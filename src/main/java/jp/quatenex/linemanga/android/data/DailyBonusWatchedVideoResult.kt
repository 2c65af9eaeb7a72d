/*
 * Carries the daily bonus gacha URL, which may be null.
 */
package jp.quatenex.linemanga.android.data

data class DailyBonusWatchedVideoResult(
  val dailyBonusGachaUrl: String?,
)
