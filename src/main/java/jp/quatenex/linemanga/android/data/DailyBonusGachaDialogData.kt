/*
 * Holds the URL to show in the daily bonus gacha dialog.
 */
package jp.quatenex.linemanga.android.data

data class DailyBonusGachaDialogData(
    val url: String
)
