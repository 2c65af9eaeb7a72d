/*
 * Fetches the notice list and marks one notice read; the read POST sends its id as a query
 * parameter, has no body, and expects a Unit payload.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.NoticeListResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NoticeApi {
    @GET("api/v3/notice/list")
    suspend fun noticeList(): ApiResponse2<NoticeListResponse.Result>

    @POST("api/v3/notice/read")
    suspend fun postNoticeRead(@Query("id") noticeId: Int): ApiResponse2<Unit>
}
