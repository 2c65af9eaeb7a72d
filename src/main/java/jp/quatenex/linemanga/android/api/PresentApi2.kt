/*
 * Present box requests: checking for new items, paging the list and receiving one present by id.
 * Every return is nullable, so each caller null-checks the parsed body, and a null id on receive
 * is omitted from the form.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.PresentListResponse
import jp.quatenex.linemanga.android.api.response.PresentNewItemResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PresentApi2 {
    @GET("/api/mymenu/present/check_new_items")
    suspend fun checkNewItems(): PresentNewItemResponse?

    @GET("/api/mymenu/present/list")
    suspend fun getPresentList(@Query("page") page: Int): PresentListResponse?

    @FormUrlEncoded
    @POST("/api/mymenu/present/receive")
    suspend fun receive(@Field("id") id: String?): ApiResponse?
}
