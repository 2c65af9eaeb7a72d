/*
 * Gson model of the user's notification switches, read as eight booleans from the settings JSON.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys, for example new_publication_notification maps to
 * updateNotification.
 */
data class Notification(
    @SerializedName("notice_notification")
    val noticeNotification: Boolean,
    @SerializedName("charge_notification")
    val chargeNotification: Boolean,
    @SerializedName("new_publication_notification")
    val updateNotification: Boolean,
    @SerializedName("zero_pass_recovery_notification")
    val zeroPassNotification: Boolean,
    @SerializedName("bonus_coin_expiration_notification")
    val bonusCoinExpirationNotification: Boolean,
    @SerializedName("charge_boost_item_expiration_notification")
    val chargeBoostItemExpirationNotification: Boolean,
    @SerializedName("coinback_notification")
    val coinbackNotification: Boolean,
    @SerializedName("coupon_notification")
    val couponNotification: Boolean
)
