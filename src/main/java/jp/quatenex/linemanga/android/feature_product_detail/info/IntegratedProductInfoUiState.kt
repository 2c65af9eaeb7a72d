/*
 * Holds the product info screen state: product info and thumbnails stay null until loaded, tags
 * default to empty, and their log context to null.
 */
package jp.quatenex.linemanga.android.feature_product_detail.info

import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import jp.quatenex.linemanga.android.data.search.SearchResultTag

data class IntegratedProductInfoUiState(
    val integratedProductInfo: IntegratedProductInfo? = null,
    val thumbnailsList: List<BookThumbnails>? = null,
    val tagList: List<SearchResultTag> = emptyList(),
    val tagLogContext: Map<String, String>? = null
)
