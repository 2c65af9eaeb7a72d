/*
 * Preview content that places a CheckInLineButton inside a full-width Box.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object StickerHistoryLambda3 {
    val checkInLineButtonPreviewContent: @Composable () -> Unit = {
        val modifier: Modifier = Modifier.fillMaxWidth()
        Box(modifier = modifier) {
            // The onClick lambda is empty, so tapping the preview does nothing.
            CheckInLineButton(onClick = {})
        }
    }

}
