/*
 * Renders a tappable bookshelf menu row with a trailing arrow, titled from a string resource, then
 * a divider inset by the common side margin.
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

class BookshelfMenuRefreshItem (private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(innerScope:LazyItemScope) {
        val title=stringResource(R.string.bookshelf_setting_refresh)
        // No isNew or switch arguments are given, so the row takes SectionContentView's defaults:
        // no badge, an arrow on the right, and the debounced tap enabled.
        SectionContentView(
            title = title,
            onClick = remember(onClick) { { onClick() } }
        )
        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    }
}
