/*
 * Renders StickerListHeader with false as its only argument; StickerListLambda3 wraps it for
 * preview.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composable

internal object StickerListLambda2 {
    val stickerListHeaderOff: @Composable () -> Unit = {
        StickerListHeader(false)
    }

}
