/*
 * Declares Retrofit calls that report watched reward ads and that list friends and share a product
 * with one of them. Three endpoints are declared twice on the same path with the same parameters.
 * One form returns a Call that the caller must execute or enqueue. The other is a suspend function
 * that runs inside a coroutine. movieRewardComplete2 is the only report that sends its values as
 * URL query parameters instead of a form body.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.FriendListResponse
import jp.quatenex.linemanga.android.api.response.FriendListResponse2
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TimeShorteningApi {
    @FormUrlEncoded
    @POST("api/video_reward/complete") // 広告視聴報告用
    fun movieRewardComplete(@Field("product_id") productId: String, @Field("book_id") bookId: String?): Call<ApiResponse>

    /**
     * 時間短縮ボタン用の広告視聴完了報告用エンドポイント
     */
    @POST("kt/video_reward/complete/v2")
    fun movieRewardComplete2(
            @Query("product_id") productId: String,
            @Query("book_id") bookId: String?,
            @Query("periodic_charge_type") periodicChargeType: Int
    ): Call<ApiResponse>

    @GET("api/v2/time_shortening/friend_share/list")
    fun getFriends(@Query("product_id") productId: String, @Query("page") page: Int): Call<FriendListResponse>

    /**
     * Hits the same path as getFriends, but returns the ApiResponse2 envelope around
     * FriendListResponse2 instead of a Call.
     */
    @GET("api/v2/time_shortening/friend_share/list")
    suspend fun getFriends2(@Query("product_id") productId: String, @Query("page") page: Int): ApiResponse2<FriendListResponse2>

    /**
     * A null friendMid drops friend_mid from the form body.
     */
    @FormUrlEncoded
    @POST("api/v2/time_shortening/friend_share/send")
    fun shareToFriend(@Field("product_id") productId: String, @Field("friend_mid") friendMid: String?): Call<ApiResponse>

    /**
     * Uses the same endpoint as shareToFriend; this form suspends and returns a nullable
     * ApiResponse2 with no payload.
     */
    @FormUrlEncoded
    @POST("api/v2/time_shortening/friend_share/send")
    suspend fun shareToFriend2(@Field("product_id") productId: String, @Field("friend_mid") friendMid: String?): ApiResponse2<Unit?>?

    @FormUrlEncoded
    @POST("api/video_reward/complete") // 広告視聴報告用
    suspend fun completeMovieReward(@Field("product_id") productId: String, @Field("book_id") bookId: String?): ApiResponse

}
