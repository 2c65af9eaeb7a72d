/*
 * Retrofit interface that turns product push alarms on and off through form posts that return a
 * Call. Both methods send the same two optional ids. Retrofit leaves a field out of the form body
 * when its argument is null.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PushNotificationApi {
    @POST("api/v1/push_notification/product/register")
    @FormUrlEncoded
    fun postAlarmOn(
        @Field("product_id") productId: String? = null,
        @Field("indies_product_id") indiesProductId: String? = null
    ): Call<ApiResponse>

    @POST("api/v1/push_notification/product/unregister")
    @FormUrlEncoded
    fun postAlarmOff(
        @Field("product_id") productId: String? = null,
        @Field("indies_product_id") indiesProductId: String? = null
    ): Call<ApiResponse>
}
