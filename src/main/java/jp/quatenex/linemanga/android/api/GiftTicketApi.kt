/*
 * Gift ticket list and use endpoints. use2 and use post the same book_id form to the same path.
 * use2 suspends and parses into ApiResponse2<GiftTicketUse>, while use returns a Call of
 * data.api.response.ApiResponse that the caller runs itself.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.api.response.GiftTicketList
import jp.quatenex.linemanga.android.data.api.response.GiftTicketUse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface GiftTicketApi {
    @GET("api/gift_ticket/list")
    suspend fun ticketList(): ApiResponse2<GiftTicketList>

    @FormUrlEncoded
    @POST("api/gift_ticket/use")
    suspend fun use2(@Field("book_id") bookId: String): ApiResponse2<GiftTicketUse>

    @FormUrlEncoded
    @POST("api/gift_ticket/use")
    fun use(@Field("book_id") bookId: String): retrofit2.Call<jp.quatenex.linemanga.android.data.api.response.ApiResponse>
}
