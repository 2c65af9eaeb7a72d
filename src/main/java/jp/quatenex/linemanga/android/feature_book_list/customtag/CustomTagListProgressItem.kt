package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import progress.InvokeAndShowProgress

/**
 * Grid cell that hands onClick to InvokeAndShowProgress as its call.
 */
internal class CustomTagListProgressItem(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        InvokeAndShowProgress(
            call = onClick,
        )
    }
}
