/*
 * Holds one page of new-arrival items together with the token pagination state and two optional
 * flags returned alongside them.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a bare instance has an empty item list, a zeroed pagination
 * with hasNext false, and null flags.
 */
data class NewArrivalTokenPagingResult(
    @SerializedName("items")
    val items: List<NewArrivalItem> = emptyList(),
    @SerializedName("token_pagination")
    val pagination: TokenPagination = TokenPagination(),
    @SerializedName("no_subscription_data")
    val noSubscriptionData: Boolean? = null,
    @SerializedName("ts_log_type_code")
    val tsLogGenreId: String? = null,
)
