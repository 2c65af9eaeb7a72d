/*
 * Sticker screen events; the only case wraps a Throwable as Error.
 */
package jp.quatenex.linemanga.android.feature_compose

sealed class StickerUiEvent {
    data class Error(val throwable: Throwable) : StickerUiEvent()
}
