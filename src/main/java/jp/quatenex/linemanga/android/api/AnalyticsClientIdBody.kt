/*
 * Holds the identifiers that AnalyticsApi2.sendClientId posts as JSON, each mapped by Gson to its
 * snake_case key; only clientId is non-nullable.
 */
package jp.quatenex.linemanga.android.api

import com.google.gson.annotations.SerializedName

data class AnalyticsClientIdBody (
    @SerializedName("adid")
    val adId: String?,
    @SerializedName("adjust_id")
    val adjustId: String?,
    @SerializedName("appsflyer_id")
    val appsflyerId: String?,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("firebase_app_instance_id")
    val firebaseAppInstanceId: String?,
)
