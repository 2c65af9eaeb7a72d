/*
 * Suspending Retrofit endpoints for push notification settings. They turn alarms for an integrated
 * product on and off, read and write member-level notification switches, and register the device
 * push token. Each method runs inside a coroutine and returns the parsed body directly instead of
 * a Call, so Retrofit raises a non-2xx response as an exception.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.PushNotificationResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.integratedproduct.PushNotificationStatus
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface PushNotificationApi2 {
    /**
     * Register and unregister take the same single product_id. Both return a
     * PushNotificationStatus wrapped in ApiResponse2.
     */
    @POST("kt/push/notification/integrated_product/register")
    @FormUrlEncoded
    suspend fun postAlarmOnIntegratedProductNew(
        @Field("product_id") productId: String
    ): ApiResponse2<PushNotificationStatus>

    @POST("kt/push/notification/integrated_product/unregister")
    @FormUrlEncoded
    suspend fun postAlarmOffIntegratedProductNew(
        @Field("product_id") productId: String
    ): ApiResponse2<PushNotificationStatus>

    /**
     * Every switch defaults to null, and Retrofit drops null fields from the form. A caller can
     * therefore post only the switches it names. The server defines what each integer value means.
     */
    @POST("api/v1/push_notification/member/create_or_update")
    @FormUrlEncoded
    suspend fun postNotificationsEnabled(
        @Field("notice_notification") noticeNotification: Int? = null,
        @Field("charge_notification") chargeNotification: Int? = null,
        @Field("new_publication_notification") newPublicationNotification: Int? = null,
        @Field("zero_pass_recovery_notification") zeroPassNotification: Int? = null,
        @Field("bonus_coin_expiration_notification") bonusCoinNotification: Int? = null,
        @Field("charge_boost_item_expiration_notification") chargeBoostItemExpirationNotification: Int? = null,
        @Field("coinback_notification") coinbackNotification: Int? = null,
        @Field("coupon_notification") couponNotification: Int? = null
    ): ApiResponse

    @GET("api/v1/push_notification/member/detail")
    suspend fun getNotificationsEnabled(): PushNotificationResponse

    /**
     * The token goes out as device_token, even though the parameter is called registrationId. The
     * type argument fills device_type.
     */
    @POST("api/notification/register")
    @FormUrlEncoded
    suspend fun postRegisterFcmToken(
        @Field("device_token") registrationId: String,
        @Field("device_type") type: String
    ): ApiResponse
}
