/*
 * Mission sticker history and book-list requests, each paged by a page query. The history path is
 * declared twice, parsed either straight into MissionStickerHistoryResult or inside ApiResponse2
 * with the newer model, so the method chosen decides the parsing. The book list likewise has
 * suspend and Call forms.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.MissionStickerHistoryResult
import jp.quatenex.linemanga.android.data.api.response.MissionStickerBookListResult2
import jp.quatenex.linemanga.android.data.api.response.MissionStickerHistoryResult2
import jp.quatenex.linemanga.android.api.response.MissionStickerBookListResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface MissionStickerApi {
    @GET("api/mission_sticker_log/list")
    suspend fun getMissionStickerHistoryList(@Query("page") page: Int): MissionStickerHistoryResult
    @GET("api/mission_sticker_log/list")
    suspend fun getMissionStickerHistoryList2(@Query("page") page: Int): ApiResponse2<MissionStickerHistoryResult2>

    /**
     * A null id is omitted from the query string, so the request then carries only page.
     */
    @GET("api/mission_sticker/book_list2")
    suspend fun getMissionStickerBookList2(
        @Query("mission_sticker_id") id: String?,
        @Query("page") page: Int
    ): ApiResponse2<MissionStickerBookListResult2>

    /** The same list for the old sticker screen, parsed into its older response model. */
    @GET("api/mission_sticker/book_list2")
    fun getMissionStickerBookList(
        @Query("mission_sticker_id") id: String?,
        @Query("page") page: Int
    ): Call<MissionStickerBookListResult>
}
