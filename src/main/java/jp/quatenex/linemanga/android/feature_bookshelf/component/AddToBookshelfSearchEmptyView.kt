/*
 * Shows the shared design-system empty state with a book-not-found message when an
 * add-to-bookshelf search returns nothing.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent

@Composable
fun AddToBookshelfSearchEmptyView() {
    EmptyContent(
        body1 = stringResource(R.string.book_not_found)
    )
}
