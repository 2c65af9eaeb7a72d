/*
 * Shows StickerListLambda4's StickerListHeader(true) content inside a Material Surface, giving it
 * themed background and content colors.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object StickerListLambda5 {
    val stickerListHeaderOnPreview: @Composable () -> Unit = {
        Surface(
            content = StickerListLambda4.stickerListHeaderOn
        )
    }

}
