/*
 * Lazy-list item body that shows reviewHeader with the stored review count and click callback,
 * both fixed at construction.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ReviewHeaderItem(
    private val reviewCount: Int,
    private val onClick: () -> Unit,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        reviewHeader(reviewCount, onClick)
    }
}
