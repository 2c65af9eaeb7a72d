/*
 * Declares Retrofit GETs for paged lists: books and indie products by tag, recommendations, visit
 * history and recent reading. Every method takes a page number, and the nullable arguments are
 * optional filters.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.TagItemListResponse
import jp.quatenex.linemanga.android.api.response.tagitem.BookListResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface TagApi2 {
    /**
     * Retrofit skips null query values, so a null tagId leaves tag_id out of the URL.
     */
    @GET("kt/v2/tag_item/book_list")
    suspend fun getTagBookList(@Query("tag_id") tagId: String?, @Query("page") page: Int): BookListResponse?

    @GET("api/tag_item/indies_product_list")
    suspend fun getTagIndiesProductList(@Query("tag_id") tagId: String, @Query("page") page: Int): TagItemListResponse?

    @GET("api/recommend/product/free/list")
    suspend fun getBookCampaignRecommend(@Query("page") page: Int, @Query("after") after: String?): TagItemListResponse

    /**
     * When after is null, Retrofit leaves it out of the query and only page is sent.
     */
    @GET("api/recommend/book/list")
    suspend fun getRecommendList(@Query("page") page: Int, @Query("after") after: String?): TagItemListResponse

    @GET("api/book/visit_history")
    suspend fun getBookVisitHistory(@Query("page") page: Int): TagItemListResponse

    @GET("api/v2/book/personal_recent_list")
    suspend fun getPersonalRecentList(@Query("page") page: Int): TagItemListResponse

    /**
     * productId goes out under the key id, not product_id.
     */
    @GET("api/recommend/book/list_by_product")
    suspend fun getRecommendListByProduct(@Query("page") page: Int, @Query("id") productId: String?): TagItemListResponse
}
