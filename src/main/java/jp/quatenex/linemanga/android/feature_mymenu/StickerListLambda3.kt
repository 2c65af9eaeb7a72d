/*
 * Shows StickerListLambda2's StickerListHeader(false) content inside a Material Surface, giving it
 * themed background and content colors.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object StickerListLambda3 {
    val stickerListHeaderOffPreview: @Composable () -> Unit = {
        Surface(
            content = StickerListLambda2.stickerListHeaderOff
        )
    }

}
