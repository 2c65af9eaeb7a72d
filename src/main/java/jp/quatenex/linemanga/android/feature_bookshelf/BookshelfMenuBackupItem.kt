/*
 * Renders one bookshelf menu row: the title comes from a string resource, a new badge depends on
 * the UI state, and a tap calls a handler. A divider inset by the common side margin follows the
 * row.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class BookshelfMenuBackupItem (private val state: BookshelfMenuUiState, private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(innerScope:LazyItemScope) {
        val title=stringResource(R.string.bookshelf_setting_backup)
        // Only onClick is passed, so the row shows a trailing arrow instead of a switch, and the
        // badge appears only while newIconShow is true.
        SectionContentView(
            title = title,
            isNew = (state.newIconShow),
            onClick = remember(onClick) { { onClick() } }
        )
        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    }
}
