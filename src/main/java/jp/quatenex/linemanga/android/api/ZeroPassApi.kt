/*
 * Declares Retrofit calls that read zero-pass info and that use a zero pass on one book. Each is
 * declared twice on the same path: a suspend form returning ZeroPassResponse2 and a Call form
 * returning ZeroPassResponse.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ZeroPassResponse
import jp.quatenex.linemanga.android.api.response.ZeroPassResponse2
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ZeroPassApi {
    @GET("api/zero_pass/info")
    suspend fun info2(): ZeroPassResponse2?

    @GET("api/zero_pass/info")
    fun info(): Call<ZeroPassResponse>

    /**
     * 0円パスを使用する
     *
     * @param bookId 使用したい書籍のID
     */
    @FormUrlEncoded
    @POST("api/zero_pass/use")
    suspend fun use2(@Field("book_id") bookId: String): ZeroPassResponse2?

    @FormUrlEncoded
    @POST("api/zero_pass/use")
    fun use(@Field("book_id") bookId: String): Call<ZeroPassResponse>
}
