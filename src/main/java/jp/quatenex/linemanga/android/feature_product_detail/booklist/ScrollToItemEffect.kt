/*
 * Suspends until the lazy list has jumped, without animation, to the given item index.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.compose.foundation.lazy.LazyListState

/**
 * 指定アイテムへスクロール。
 *
 * use: ProductDetailBookListScreen
 */
internal suspend fun scrollToItemEffect(
    state: LazyListState,
    index: Int,
) {
    state.scrollToItem(index = index)
}
