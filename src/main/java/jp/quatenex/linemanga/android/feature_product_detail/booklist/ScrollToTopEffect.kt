/*
 * Suspends until the lazy list has jumped, without animation, back to its first item.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.compose.foundation.lazy.LazyListState

/**
 * 先頭へスクロール。
 *
 * use: ProductDetailBookListScreen
 */
internal suspend fun scrollToTopEffect(state: LazyListState) {
    state.scrollToItem(index = 0)
}
