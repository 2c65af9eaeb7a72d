/*
 * Declares suspend Retrofit calls for the read-history bookshelf: listing read products, fetching
 * the new-episode and recommendation panels, and deleting entries. Every path starts with a slash,
 * so it resolves from the host root rather than from the base URL's path. Two list styles coexist:
 * getReadHistories pages by page and rows, while getReadProducts continues from a cursor.
 */
package jp.quatenex.linemanga.android.api.bookshelf

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemResponse
import jp.quatenex.linemanga.android.data.api.bookshelf.SortOrder
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.ReadProductListResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ReadHistoryApi2 {
    /**
     * When callers leave them out, sortOrder takes SortOrder.DESC.param and excludeEmptyThumbnail
     * is sent as false.
     */
    @GET("/kt/bookshelf/read/products")
    suspend fun getReadHistories(
        @Query("page") page: Int,
        @Query("rows") rowsPerPage: Int,
        @Query("filterType") filterType: String,
        @Query("ordering") ordering: String,
        @Query("sortOrder") sortOrder: String = SortOrder.DESC.param,
        @Query("excludeEmptyThumbnail") excludeEmptyThumbnail: Boolean = false
    ): BookshelfItemResponse?

    @GET("/kt/bookshelf/read/products/v3")
    suspend fun getReadProducts(
        @Query("restore_last_conditions") restoreLastConditions: Boolean,
        @Query("continuation_cursor") continuationCursor: String?,
        @Query("search_tag_id_list") searchTagIdList: List<String>,
        @Query("sort") sort: String
    ): ApiResponse2<ReadProductListResult?>?

    @GET("/kt/bookshelf/read/products/new_episode/list/v2")
    suspend fun bookWithCampaignList2(): ApiResponse2<List<BookWithCampaign2>>

    /**
     * The payload is nullable, so callers must handle a response with no recommendation data.
     */
    @GET("/kt/bookshelf/read/products/recommendations")
    suspend fun bookshelfRecommendsList(): ApiResponse2<BookshelfRecommendComponentData?>

    /**
     * All ids travel in one path segment as a single string, and the reply carries an Int?
     * payload.
     */
    @DELETE("/kt/bookshelf/read/products/{productIds}")
    suspend fun deleteReadHistories(@Path("productIds") productIds: String): ApiResponse2<Int?>
}
