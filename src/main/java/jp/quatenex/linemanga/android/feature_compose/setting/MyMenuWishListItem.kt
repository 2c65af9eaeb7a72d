/*
 * Adds one lazy-list row with a tappable wish list section, followed by an unpadded divider. The
 * row needs only the listener and no uiState. Taps run MyMenuWishListAction, which calls the
 * listener's onPurchaseHistoryClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyMenuWishListItem(
    private val listener: MyMenuListener,
) {

    fun LazyListScope.addContent() {
        item {
            Content()
        }
    }

    @Composable
    private fun LazyItemScope.Content() {
        MyMenuSectionContentView(
            title = stringResource(R.string.wish_list),
            onClick = MyMenuWishListAction(listener = listener)
        )

        MangaDivider()
    }
}
