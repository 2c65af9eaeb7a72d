/*
 * Notice screen state; defaults mean not loading, no notices and no pending events.
 */
package jp.quatenex.linemanga.android.feature_product_detail.notice

import jp.quatenex.linemanga.android.data.IntegratedProductNotice

data class ProductDetailNoticeUiState(
    val isLoading: Boolean = false,
    val list: List<IntegratedProductNotice> = emptyList(),
    val events: List<ProductDetailNoticeUiEvent> = emptyList()
)
