/*
 * Renders a bookshelf menu row whose switch mirrors isSeriesViewMode, passes each toggle to
 * onChange, and then draws an inset divider.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.feature.userreport.CallbackForwarder
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class BookshelfMenuShowSeriesItem (private val state: BookshelfMenuUiState, private val onChange: (Boolean) -> Unit) {
    @Composable
    operator fun invoke(innerScope:LazyItemScope) {
        val title=stringResource(R.string.show_series_view)
        // Because onCheckedChange is set, SectionContentView draws a switch instead of an arrow
        // and leaves the row's own click disabled.
        SectionContentView(
            title = title,
            isChecked = state.isSeriesViewMode,
            onCheckedChange = remember(onChange) { CallbackForwarder({ onChange(it as Boolean) }, 2) }
        )
        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    }
}
