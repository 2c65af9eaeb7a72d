/*
 * Declares Retrofit calls over the bookshelf read history: a paged listing, its count, deletion,
 * recommendations, and titles with newly published episodes. The listing and the count both take
 * excludeEmptyThumbnail, so passing the same value to both keeps the count consistent with the
 * pages shown.
 */
package jp.quatenex.linemanga.android.api.bookshelf

import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaignResponse
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfDeleteResponse
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemCountResponse
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemResponse
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendResponse
import jp.quatenex.linemanga.android.data.api.bookshelf.SortOrder
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paging uses page and rows, sortOrder defaults to SortOrder.DESC's param and
 * excludeEmptyThumbnail defaults to false. deleteReadHistory places productIds into a single path
 * segment, which Retrofit URL-encodes, so any list of ids travels as that one encoded string.
 */
interface ReadHistoryApi {
    /**
     * 本棚に保存済みの既読履歴一覧を取得する
     */
    @GET("/kt/bookshelf/read/products")
    fun getReadHistories(
        @Query("page") page: Int,
        @Query("rows") rowsPerPage: Int,
        @Query("filterType") filterType: String,
        @Query("ordering") ordering: String,
        @Query("sortOrder") sortOrder: String = SortOrder.DESC.param,
        @Query("excludeEmptyThumbnail") excludeEmptyThumbnail: Boolean = false
    ): Call<BookshelfItemResponse>

    /**
     * 本棚に保存済みの既読履歴件数を取得する
     */
    @GET("/kt/bookshelf/read/products/count")
    fun getReadHistoryItemCount(
        @Query("excludeEmptyThumbnail") excludeEmptyThumbnail: Boolean = false
    ): Call<BookshelfItemCountResponse>

    /**
     * 既読履歴の削除を行う
     */
    @DELETE("/kt/bookshelf/read/products/{productIds}")
    fun deleteReadHistory(
        @Path("productIds") productIds: String
    ): Call<BookshelfDeleteResponse>

    /**
     * レコメンド一覧を取得する
     */
    @GET("/kt/bookshelf/read/products/recommendations")
    fun getBookshelfRecommendsList(): Call<BookshelfRecommendResponse>

    /**
     * タイトル単位で新エピが公開されている本棚アイテムを取得する
     */
    @GET("/kt/bookshelf/read/products/new_episode/list")
    fun getNewEpisodeWithCampaign(): Call<BookWithCampaignResponse>
}
