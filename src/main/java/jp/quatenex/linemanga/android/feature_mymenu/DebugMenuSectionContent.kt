/*
 * Renders the row that opens the debug menu, a full-width divider and a fixed blank gap below
 * them.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class DebugMenuSectionContent(
    private val listener: MyMenuListener
) {

    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.open_debug_menu),
            onClick = { listener.onClickOpenDebugMenu() },
        )
        MangaDivider()
        // Adds 128dp of empty height after the divider, so anything drawn after this item starts
        // that far below it.
        Spacer(Modifier.height(128.dp))
    }
}
