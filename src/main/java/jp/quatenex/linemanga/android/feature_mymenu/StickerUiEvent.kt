/*
 * One-off sticker screen events, where Error carries the reported Throwable.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class StickerUiEvent {
    data class Error(val throwable: Throwable) : StickerUiEvent()
}
