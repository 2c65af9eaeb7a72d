/*
 * Centres GachaCenterNotice over a full-screen BackdropColor fill with 20 dp padding, passing
 * close and link callbacks that have no effect.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.BackdropColor

internal object GachaCenterNoticeLambda4 {
    @Composable
    operator fun invoke() {
        // fillMaxSize comes first, so the box takes all the space it is offered; Alignment.Center
        // then places the notice in the middle of the padded area, whatever its measured size.
        Box(
            modifier =
            Modifier
                .fillMaxSize()
                .background(BackdropColor)
                .padding(20.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Same layout as GachaCenterNoticeLambda3.
            GachaCenterNotice(
                onClose = {},
                onLinkClick = {},
            )
        }
    }
}
