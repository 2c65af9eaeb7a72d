/*
 * Gson maps three experiment flags that turn next-free recommendation and vertical or horizontal
 * next-paid recommendation on or off; absent keys leave them false.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

data class DradeDexExperimentOption (
        @SerializedName("next_free_recommend_flag")
        val nextFreeRecommendFlag: Boolean,
        @SerializedName("next_paid_recommend_vertical_flag")
        val nextPaidRecommendVerticalFlag: Boolean,
        @SerializedName("next_paid_recommend_horizontal_flag")
        val nextPaidRecommendHorizontalFlag: Boolean
)
