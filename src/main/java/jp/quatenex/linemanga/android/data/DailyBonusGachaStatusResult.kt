/*
 * Pairs a nullable screen type with a nullable daily bonus gacha URL.
 */
package jp.quatenex.linemanga.android.data

data class DailyBonusGachaStatusResult(
    val screenType: String?,
    val dailyBonusGachaUrl: String?
)
