/*
 * Grid item lambdas for the purchased bookshelf: one shows the empty search result view, and the
 * other leaves space below the last item.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/**
 * Renders searchResultEmptyView as a single grid item.
 */
internal val `searchResultEmptyItem`: @Composable LazyGridItemScope.() -> Unit = {
    (searchResultEmptyView())
}

// Leaves room for the footer tab bar below the last grid item.
internal val `footerSpacerGridItem`: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
}
