/*
 * Gson-mapped response with coin details grouped under the numeric JSON keys "1" to "4", plus the
 * last charge and use times and their cancellation times. allBonusCoin joins groups 2, 3 and 4 and
 * leaves out group 1, the paid coins. A missing DETAILS object or a missing group counts as an
 * empty list, so allBonusCoin is never null.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import java.util.Date
import jp.quatenex.linemanga.android.data.CoinInfo

data class BonusCoinListResponse(
    @SerializedName("DETAILS") val coinDetail: Detail? = null,

    @SerializedName("LASTCHRGDTTM") val lastChargeTime: Date? = null,
    @SerializedName("LASTCHRGCANCELDTTM") val lastChargeCancelledTime: Date? = null,
    @SerializedName("LASTUSEDTTM") val lastUseTime: Date? = null,
    @SerializedName("LASTUSECANCELDTTM") val lastUseCancelledTime: Date? = null
) {

    data class Detail (
        @SerializedName("1")
        val paidCoinList: List<CoinInfo>? = null,

        @SerializedName("2")
        val bonusCoinList: List<CoinInfo>? = null,

        @SerializedName("3")
        val internalCoinList: List<CoinInfo>? = null,

        @SerializedName("4")
        val externalCoinList: List<CoinInfo>? = null
    )

    val allBonusCoin: List<CoinInfo> get() {
        val excluded = coinDetail?.externalCoinList.orEmpty()
        val internal = coinDetail?.internalCoinList.orEmpty()
        val bonus = coinDetail?.bonusCoinList.orEmpty()
        /**
         * The order is bonus, then internal, then external, and each access builds a new list. For
         * example, 2 bonus, no internal and 1 external coin give 3 items.
         */
        return (bonus + internal) + excluded
    }
}
