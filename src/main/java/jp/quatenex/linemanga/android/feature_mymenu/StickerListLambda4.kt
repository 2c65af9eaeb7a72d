/*
 * Renders StickerListHeader with true, the counterpart of StickerListLambda2's false variant.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composable

internal object StickerListLambda4 {
    val stickerListHeaderOn: @Composable () -> Unit = {
        StickerListHeader(true)
    }

}
