/*
 * Integrated product endpoints: the book list, detail, per-user info and notices. Two of the
 * methods share one book list URL and parse it into different types.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.IntegratedBookListResponse
import jp.quatenex.linemanga.android.api.response.IntegratedProductNoticeResponse
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductPersonal
import jp.quatenex.linemanga.android.data.product_detail.ProductDetailBookListResult

import retrofit2.http.GET
import retrofit2.http.Query

interface IntegratedProductApi2 {
    @GET("/kt/book/list?is_duplicated_volume_price_zero=0")
    suspend fun getProductDetailBookList(
        @Query("product_id") productId: String?,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("sort") sort: String?
    ): ApiResponse2<ProductDetailBookListResult>

    /**
     * The Boolean is written as "true" or "false". A null productId or bookId is dropped from the
     * URL.
     */
    @GET("kt/v3/integrated_product/detail")
    suspend fun getIntegratedProductDetail2(
        @Query("product_id") productId: String?,
        @Query("book_id") bookId: String?,
        @Query("receive_gift_ticket") receiveGiftTicket: Boolean
    ): ApiResponse2<IntegratedProductDetail>

    /**
     * Both ids are nullable and omitted when null, so the request may carry either one, both or
     * neither.
     */
    @GET("kt/v2/integrated_product/personal")
    suspend fun getIntegratedProductPersonalInfo(
        @Query("product_id") productId: String?,
        @Query("book_id") bookId: String?
    ): ApiResponse2<IntegratedProductPersonal>

    @GET("kt/integrated_product/notice")
    suspend fun getNoticeList(@Query("product_id") productId: String): IntegratedProductNoticeResponse

    /**
     * Sends the same URL and parameters as getProductDetailBookList, but parses the body into
     * IntegratedBookListResponse without the ApiResponse2 wrapper.
     */
    @GET("/kt/book/list?is_duplicated_volume_price_zero=0")
    suspend fun getBookList(
        @Query("product_id") product_id: String?,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("sort") sort: String?
    ): IntegratedBookListResponse
}
