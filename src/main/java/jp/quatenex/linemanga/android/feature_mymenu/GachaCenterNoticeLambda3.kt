/*
 * Centres GachaCenterNotice in a full-screen box filled with BackdropColor and padded by 20 dp,
 * passing close and link callbacks that do nothing.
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

internal object GachaCenterNoticeLambda3 {
    @Composable
    operator fun invoke() {
        // Modifier order matters: background comes before padding, so the backdrop covers the
        // whole box and the 20 dp inset only shrinks the space left for the notice.
        Box(
            modifier =
            Modifier
                .fillMaxSize()
                .background(BackdropColor)
                .padding(20.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Preview with no-op callbacks.
            GachaCenterNotice(
                onClose = {},
                onLinkClick = {},
            )
        }
    }
}
