/*
 * Suspending Retrofit endpoints for search tags. They return the tags of one integrated product,
 * products matching a base tag plus extra tags with a sort, and new products filtered by tags. The
 * last two page by continuation cursor.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.NewProductTagResultListResponse
import jp.quatenex.linemanga.android.api.response.ProductSearchTagListResponse
import jp.quatenex.linemanga.android.api.response.SearchTagResultListResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchTagApi {
    @GET("kt/search/product/search_tag_list/v1")
    suspend fun getProductTagList(
        @Query("integrated_product_id") integratedProductId: String
    ): ApiResponse2<ProductSearchTagListResponse>

    /**
     * Retrofit sends one search_tag_id_list parameter per list element, so an empty list sends
     * none. A null cursor is omitted.
     */
    @GET("kt/search/search_tag_result_list/v1")
    suspend fun searchTagResultList(
        @Query("base_search_tag_id") baseSearchTagId: String,
        @Query("continuation_cursor") continuationCursor: String?,
        @Query("search_tag_id_list") searchTagIdList: List<String>,
        @Query("sort") sort: String
    ): ApiResponse2<SearchTagResultListResponse>

    @GET("kt/search/new_product_list/v1")
    suspend fun newProductTagResultList(
        @Query("continuation_cursor") continuationCursor: String?,
        @Query("search_tag_id_list") searchTagIdList: List<String>
    ): ApiResponse2<NewProductTagResultListResponse>
}
