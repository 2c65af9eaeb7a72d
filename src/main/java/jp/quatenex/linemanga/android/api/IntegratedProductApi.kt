/*
 * Declares Retrofit calls for an integrated title: its detail, its notices, its volume lists and
 * per-user info, each returning a Call that the caller must enqueue or execute. Requests pass
 * product and volume ids as query strings. The two volume list endpoints also carry a fixed
 * is_duplicated_volume_price_zero=0 flag in their path, and Retrofit appends the annotated query
 * parameters after it.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.IntegratedBookListResponse
import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import jp.quatenex.linemanga.android.api.response.IntegratedProductNoticeResponse
import jp.quatenex.linemanga.android.api.response.IntegratedProductPersonalResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Paths without a leading slash, such as kt/v3/integrated_product/detail, resolve relative to the
 * base URL's path, while getBookList's /kt/book/list resolves from the host root, so the two
 * styles reach the same place only when the base URL has no path segment.
 */
interface IntegratedProductApi {

    /**
     * 統合タイトル情報詳細APIを取得する
     * @param productId 統合タイトルID
     * @param bookId 巻数ID
     * @param receiveGiftTicket アカウントにギフト券が紐づくかどうか
     */
    @GET("kt/v3/integrated_product/detail")
    fun getIntegratedProductDetail(
        @Query(value = "product_id") productId: String,
        @Query(value = "book_id") bookId: String,
        @Query(value = "receive_gift_ticket") receiveGiftTicket: Boolean
    ): Call<IntegratedProductDetailResponse>

    /**
     * 統合タイトルの注意事項情報詳細APIを取得する
     * @param productId 統合タイトルID
     */
    @GET("kt/integrated_product/notice")
    fun getNoticeList(
        @Query(value = "product_id") productId: String
    ): Call<IntegratedProductNoticeResponse>

    /**
     * 該当作品の巻数リストを取得
     * @param productId 統合タイトルID
     * @param bookId 巻数ID
     */
    @GET("kt/book/default_list?is_duplicated_volume_price_zero=0")
    fun getBookDefaultList(
        @Query(value = "product_id") productId: String,
        @Query(value = "book_id") bookId: String
    ): Call<IntegratedBookListResponse>

    /**
     * 該当作品の巻数リストを取得
     * @param product_id 統合タイトルID
     * @param page ページ数
     * @param count 取得数
     * @param sort sort
     */
    @GET("/kt/book/list?is_duplicated_volume_price_zero=0")
    fun getBookList(
        @Query(value = "product_id") product_id: String,
        @Query(value = "page") page: Int,
        @Query(value = "count") count: Int,
        @Query(value = "sort") sort: String
    ): Call<IntegratedBookListResponse>

    /**
     * 該当作品のユーザー別情報を取得
     * @param productId 統合タイトルID
     * @param bookId 巻数ID
     */
    @GET("kt/v2/integrated_product/personal")
    fun getIntegratedProductPersonalInfo(
        @Query(value = "product_id") productId: String,
        @Query(value = "book_id") bookId: String
    ): Call<IntegratedProductPersonalResponse>
}
