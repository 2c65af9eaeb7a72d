/*
 * Lazy-list item body that hands its book to purchaseRestrictedDescription and adds no state or
 * layout of its own.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import jp.quatenex.linemanga.android.data.Book

internal class RestrictedDescriptionItem(
    private val book: Book,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        purchaseRestrictedDescription(book)
    }
}
