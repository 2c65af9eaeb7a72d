/*
 * Declares Retrofit calls over followed titles on the bookshelf: a paged listing, its count,
 * unread episodes, recommendations, and titles with newly published episodes.
 */
package jp.quatenex.linemanga.android.api.bookshelf

import jp.quatenex.linemanga.android.api.response.SubscriptionListResponse
import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaignResponse
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemCountResponse
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemResponse
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendResponse
import jp.quatenex.linemanga.android.data.api.bookshelf.SortOrder
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Listing parameters mirror getReadHistories: page and rows step through results, sortOrder
 * defaults to SortOrder.DESC's param and excludeEmptyThumbnail defaults to false. Passing the same
 * excludeEmptyThumbnail to the count keeps totals in line with the pages, and unlike the read
 * history no delete call is declared here.
 */
interface SubscriptionsApi {
    /**
     * 本棚に保存済みのフォロー一覧を取得する
     */
    @GET("/kt/bookshelf/subscriptions")
    fun getSubscriptions(
        @Query("page") page: Int,
        @Query("rows") rowsPerPage: Int,
        @Query("filterType") filterType: String,
        @Query("ordering") ordering: String,
        @Query("sortOrder") sortOrder: String = SortOrder.DESC.param,
        @Query("excludeEmptyThumbnail") excludeEmptyThumbnail: Boolean = false
    ): Call<BookshelfItemResponse>

    /**
     * 本棚に保存済みのフォロー件数を取得する
     */
    @GET("/kt/bookshelf/subscriptions/count")
    fun getSubscriptionsItemCount(
        @Query("excludeEmptyThumbnail") excludeEmptyThumbnail: Boolean = false
    ): Call<BookshelfItemCountResponse>

    /**
     * フォロー済み作品の未読エピソードの一覧を取得
     */
    @GET("/kt/bookshelf/subscriptions/unread_episodes")
    fun getNewEpisodeList(): Call<SubscriptionListResponse>

    /**
     * レコメンド一覧を取得する
     */
    @GET("/kt/bookshelf/subscriptions/recommendations")
    fun getBookshelfRecommendsList(): Call<BookshelfRecommendResponse>

    /**
     * タイトル単位で新エピが公開されている本棚アイテムを取得する
     */
    @GET("/kt/bookshelf/subscriptions/new_episode/list")
    fun getNewEpisodeWithCampaign(): Call<BookWithCampaignResponse>
}
