/*
 * Lazy-list item body that renders FooterItem and passes its click callback through unchanged.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ReviewButtonItem(
    private val onClick: () -> Unit,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        FooterItem(onClick)
    }
}
