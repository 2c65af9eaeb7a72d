/*
 * Adds one lazy-list row with a tappable menu section titled by the bookshelf backup string,
 * followed by a divider inset by the common side margin. The new mark follows
 * uiState.isBackupShowed, and taps go through MyMenuBackupAction to the listener's onRetry.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyMenuBackupItem(
    private val uiState: MyMenuUiState,
    private val listener: MyMenuListener,
) {

    /**
     * Must be called inside a LazyListScope builder, such as a LazyColumn content lambda, and
     * contributes exactly one item.
     */
    fun LazyListScope.addContent() {
        item {
            Content()
        }
    }

    @Composable
    private fun LazyItemScope.Content() {
        // The action is built anew on each composition of this row because it is not wrapped in
        // remember, and the mark reflects the uiState captured at construction.
        MyMenuSectionContentView(
            title = stringResource(R.string.menu_bookshelf_backup),
            shouldDisplayNewMark = uiState.isBackupShowed,
            onClick = MyMenuBackupAction(listener = listener),
        )

        MangaDivider(
            Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
        )
    }
}
