/*
 * Three one-off events: network failure, sticker not found, or any other throwable.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class SeriesStickerEvent {
    data object NetworkError : SeriesStickerEvent()
    data object StickerNotFoundError : SeriesStickerEvent()
    data class Error(val throwable: Throwable) : SeriesStickerEvent()
}
