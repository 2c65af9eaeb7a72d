/*
 * Adapts notice text and its display flags into a ProductDetailNoticeItem for use as a lazy list
 * entry.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ProductDetailNoticeLazyItem(
    private val noticeText: String,
    private val showBottomDivider: Boolean,
    private val isClickable: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // When the notice is not clickable, the item gets a null handler instead of the callback.
        val onClick = if (isClickable) onClick else null
        ProductDetailNoticeItem(
            text = noticeText,
            showBottomDivider = showBottomDivider,
            onClick = onClick,
        )
    }
}
