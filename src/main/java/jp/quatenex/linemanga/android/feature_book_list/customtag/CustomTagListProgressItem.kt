/*
 * Keeps only the onClick callback. Each invoke passes it again to invokeAndShowProgress, which
 * alone decides what is shown and when onClick runs.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeAndShowProgress

/**
 * Grid cell that hands onClick to invokeAndShowProgress.
 */
internal class CustomTagListProgressItem(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        invokeAndShowProgress(
            onClick = onClick,
        )
    }
}
