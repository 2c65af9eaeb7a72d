package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

/**
 * 검색 API의 데이터를 표현하는 부분입니다.
 */
data class SearchResultProductList(
    @SerializedName("continuation_cursor")
    val continuationCursor: String?,
    @SerializedName("product_list")
    val productList: List<SearchProduct>
)
