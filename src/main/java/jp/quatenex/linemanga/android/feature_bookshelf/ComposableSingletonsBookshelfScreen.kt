/*
 * Composable lambdas for the bookshelf screen: an empty-list placeholder, a full-width divider
 * preview, and a preview of the header with its tab pager.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

/**
 * Ignores its list of strings and draws nothing.
 */
internal val `emptyListContent`: @Composable (List<String>) -> Unit = {
}

internal val `dividerPreview`: @Composable () -> Unit = {
    MangaDivider(modifier = Modifier.fillMaxWidth())
}

internal val `headerAndTabPreview`: @Composable () -> Unit = {
    Surface {
        // The pager opens on the PURCHASE tab at zero offset, with one page for each BookshelfTab
        // entry; editing is enabled and every callback does nothing.
        HeaderAndTab(
            isShelfBook= false,
            isEditable= true,
            pagerState= rememberPagerState(
                BookshelfTab.PURCHASE.ordinal, 0f,
                { BookshelfTab.entries.count() }),
            onSelectedChange= {},
                onEditClick={},
                tabResId = 100000
                )
    }
}
