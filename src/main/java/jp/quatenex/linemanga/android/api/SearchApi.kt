/*
 * Retrofit endpoints for product search. They cover suggestions, product lists by author, indies
 * author or magazine, the most-searched ranking, and component lists paged by a continuation
 * cursor. Suspending methods return parsed bodies. Several have Call-based counterparts on the
 * same paths, which accept nullable ids and return other response types. Only the Call form of
 * suggest sends is_restricted18.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.SuggestListResponse
import jp.quatenex.linemanga.android.data.SearchBookDTOProductListResult
import jp.quatenex.linemanga.android.data.search.SearchComponentListV1Response
import jp.quatenex.linemanga.android.data.search.SearchComponentListV2Response
import jp.quatenex.linemanga.android.data.search.SearchRankingResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApi {

    /**
     * The word goes out as given, and Retrofit URL-encodes it into the query.
     */
    @GET("api/search_product/suggest")
    suspend fun requestSuggestList(
        @Query("word") word: String
    ): SuggestListResponse

    /**
     * The author and indies-author lists share parameters and result type and differ only in path.
     */
    @GET("api/search_product/author_list")
    suspend fun getSearchAuthorProductList(
        @Query("author_id") authorId: String,
        @Query("page") page: Int
    ): ApiResponse2<SearchBookDTOProductListResult>

    @GET("api/indies/search_product/author_list")
    suspend fun getSearchIndiesAuthorProductList(
        @Query("author_id") authorId: String,
        @Query("page") page: Int
    ): ApiResponse2<SearchBookDTOProductListResult>

    /**
     * Same page-numbered shape as the author lists, keyed by magazine id.
     */
    @GET("api/search_product/magazine_list")
    suspend fun getSearchMagazineProductList(
        @Query("magazine_id") magazineId: String,
        @Query("page") page: Int
    ): ApiResponse2<SearchBookDTOProductListResult>

    /**
     * id defaults to most_searched_product_list, so callers usually pass only the gender.
     */
    @GET("kt/search/component/v1")
    suspend fun getRankingList(
        @Query("id") id: String = "most_searched_product_list",
        @Query("category_gender") categoryGender: String
    ): ApiResponse2<SearchRankingResponse>

    /**
     * getSearchComponentListV2 and getSearchComponentListV1 request the identical URL. They differ
     * only in the type the body is parsed into, so the caller picks the shape by choosing the
     * method. A null gender or cursor is left out of the query.
     */
    @GET("kt/search/component_list/{id}/v1")
    suspend fun getSearchComponentListV2(
        @Path("id") id: String,
        @Query("category_gender") categoryGender: String?,
        @Query("continuation_cursor") cursor: String?
    ): ApiResponse2<SearchComponentListV2Response>

    @GET("kt/search/component_list/{id}/v1")
    suspend fun getSearchComponentListV1(
        @Path("id") id: String,
        @Query("category_gender") categoryGender: String?,
        @Query("continuation_cursor") cursor: String?
    ): ApiResponse2<SearchComponentListV1Response>

    /** Call-based counterpart of getSearchAuthorProductList on the same endpoint. */
    @GET("api/search_product/author_list")
    fun getAuthorProductList(
        @Query("author_id") authorId: String?,
        @Query("page") page: Int
    ): Call<jp.quatenex.linemanga.android.api.response.SearchAuthorProductListResponse>

    /** Call-based counterpart of getSearchMagazineProductList on the same endpoint. */
    @GET("api/search_product/magazine_list")
    fun getMagazineProductList(
        @Query("magazine_id") magazineId: String?,
        @Query("page") page: Int
    ): Call<jp.quatenex.linemanga.android.api.response.SearchListResponse>

    /** Call-based counterpart of requestSuggestList, also telling whether adult titles are searched. */
    @GET("api/search_product/suggest")
    fun getSuggestList(
        @Query("word") word: String?,
        @Query("is_restricted18") restricted18: Int
    ): Call<jp.quatenex.linemanga.android.api.SuggestListResponse>

    /** Not in the endpoint survey; the path follows the search_product paths above. */
    @GET("api/search_product/pickup_keywords")
    fun getPickupKeyWords(): Call<SearchPickUpKeyWordsResponse>

    /** Not in the endpoint survey; the path follows the search_product paths above. */
    @GET("api/search_product/featured_magazine_list")
    fun getFeaturedSearchMagazineList(): Call<SearchMagazinesResponse>
}
