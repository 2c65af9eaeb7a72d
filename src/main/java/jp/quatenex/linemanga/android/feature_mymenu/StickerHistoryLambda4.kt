/*
 * Wraps StickerHistoryLambda3's full-width button preview content in a Material Surface, which
 * supplies themed background and content colors.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object StickerHistoryLambda4 {
    val checkInLineButtonPreview: @Composable () -> Unit = {
        Surface(
            content = StickerHistoryLambda3.checkInLineButtonPreviewContent
        )
    }

}
