/*
 * Four non-null text fields describing one series sticker.
 */
package jp.quatenex.linemanga.android.feature_mymenu

data class SeriesStickerInfo(
    val title: String,
    val description: String,
    val imageUrl: String,
    val copyright: String,
)
