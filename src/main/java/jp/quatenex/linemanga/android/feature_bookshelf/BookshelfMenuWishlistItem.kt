/*
 * Renders a tappable bookshelf menu row with a trailing arrow, titled from a string resource,
 * followed by a divider.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class BookshelfMenuWishlistItem (private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(innerScope:LazyItemScope) {
        val title=stringResource(R.string.bookshelf_setting_wishlist)
        SectionContentView(
            title = title,
            onClick = remember(onClick) { { onClick() } }
        )
        // Unlike the other menu rows in this package, this divider has zero horizontal padding, so
        // it spans the full width.
        MangaDivider(modifier = Modifier.padding(horizontal = 0.dp))
    }
}
