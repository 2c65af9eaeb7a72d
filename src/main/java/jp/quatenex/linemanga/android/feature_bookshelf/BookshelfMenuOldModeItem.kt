/*
 * Renders a bookshelf menu row with a switch whose checked state mirrors isBookShelfStreamMode,
 * forwards each toggle to onChange, and then draws an inset divider.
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

class BookshelfMenuOldModeItem (private val state: BookshelfMenuUiState, private val onChange: (Boolean) -> Unit) {
    @Composable
    operator fun invoke(innerScope:LazyItemScope) {
        val title=stringResource(R.string.old_bookshelf_mode)
        // The forwarded value is cast to Boolean, so a non-Boolean value would throw
        // ClassCastException. The forwarder is rebuilt only when onChange changes.
        SectionContentView(
            title = title,
            isChecked = state.isBookShelfStreamMode,
            onCheckedChange = remember(onChange) { CallbackForwarder({ onChange(it as Boolean) }, 3) },
        )
        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    }
}
