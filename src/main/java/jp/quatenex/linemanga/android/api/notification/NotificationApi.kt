/*
 * Declares Retrofit suspend endpoints for in-app notifications. They cover a paged notification
 * list, a check for unread notifications, and two POSTs that activate coin-bonus coupons, one for
 * existing users and one for new users.
 */
package jp.quatenex.linemanga.android.api.notification

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.api.response.NotificationUnreadLatestResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each method is suspend, so it must be called from a coroutine. Failures surface as thrown
 * exceptions rather than through a Call.
 */
interface NotificationApi {
    /**
     * 通知一覧を取得する
     */
    @GET("api/in_app_notification/list")
    suspend fun getNotificationList(@Query("page") page: Int, @Query("row") row: Int): NotificationListResponse

    /**
     * 新規通知の有無
     */
    @GET("api/in_app_notification/unread_latest")
    suspend fun getUnreadNewest(): NotificationUnreadLatestResponse

    /**
     * 既存ユーザーへのクーポンの有効化
     */
    @POST("api/notification/existing_user_coin_bonus")
    suspend fun postUserCoinBonus(): ApiResponse

    /**
     * 新規ユーザーへのクーポンを有効化
     */
    @POST("api/notification/new_user_coin_bonus")
    suspend fun postNewUserCoinBonus(): ApiResponse
}
