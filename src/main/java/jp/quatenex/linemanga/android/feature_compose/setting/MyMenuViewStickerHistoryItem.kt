/*
 * Extends LazyListScope with the sticker-history entry: a row with the localized sticker_history
 * title, followed by an inset divider.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import jp.quatenex.linemanga.android.feature_compose.R

internal fun LazyListScope.MyMenuViewStickerHistoryItem(
    state: MyMenuUiState,
    listener: MyMenuListener,
) {
    // The row and its divider share one item block, so the list lays them out, scrolls them and
    // disposes of them as a single unit.
    item {
        // The row is marked selected from state.isLoggedIn. A click reaches
        // listener.onStickerHistoryClick through a bound function reference.
        MyMenuSectionContentView(
            title = stringResource(R.string.sticker_history),
            isSelected = state.isLoggedIn,
            onClick = listener::onStickerHistoryClick
        )
        // Separator below the item, inset by the side margin
        MyMenuDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
        )
    }
}
