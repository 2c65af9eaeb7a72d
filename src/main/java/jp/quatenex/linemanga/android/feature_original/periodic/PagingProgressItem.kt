/*
 * Shows the paging progress bar and calls loadMore on every composition, so reaching this item
 * requests more data.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar

@Composable
internal fun LazyGridItemScope.PagingProgressItem(loadMore: () -> Unit) {
    PagingProgressBar()
    loadMore()
}
