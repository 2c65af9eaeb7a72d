/*
 * Holds one coin-history row read from JSON through Gson field names and answers questions for
 * each CoinHistoryType: which amount to show and whether the row counts as cancelled. It also
 * picks the bonus CoinInfo whose expiry should be shown. An entry only qualifies when its
 * chargeType's own amount column is positive.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.util.Date
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class CoinHistoryData(
        @SerializedName("TITLE")
        val title: String,
        @SerializedName("CHRG1AMT")
        val chargeType1Amt: Int,
        @SerializedName("CHRG2AMT")
        val chargeType2Amt: Int,
        @SerializedName("CHRG3AMT")
        val chargeType3Amt: Int,
        @SerializedName("CHRG4AMT")
        val chargeType4Amt: Int,
        @SerializedName("PAYAMT")
        val payAmt: Int,
        @SerializedName("CANCELFG")
        val cancelFlag: String,
        @SerializedName("TRTYPE")
        val purchaseStatus: String,
        @SerializedName("PAYDTTM")
        val payDate: Date?,
        @SerializedName("AMTINFOS")
        val bonusCoinInfoList: List<CoinInfo>?
) : DiffItem<CoinHistoryData> {

    companion object {
        const val CHARGE_TYPE_INVALID = -1
        const val CHARGE_TYPE_PURCHASED = 1
        const val CHARGE_TYPE_BONUS = 2
        const val CHARGE_TYPE_EXTERNAL = 3
        const val CHARGE_TYPE_INTERNAL = 4
        const val PURCHASE_STATUS_FINISHED = "1"
        const val PURCHASE_STATUS_CANCELLED = "2"
        const val PURCHASE_CANCEL_FLAG = "Y"
    }

    /**
     * Type 1 and unknown or null types give false, so purchased coins never yield expiry info; for
     * example, type 3 with chargeType3Amt 0 gives false.
     */
    private fun hasBonusAmt(chargeType: Int?) = when (chargeType) {
        CHARGE_TYPE_BONUS -> chargeType2Amt > 0
        CHARGE_TYPE_EXTERNAL -> chargeType3Amt > 0
        CHARGE_TYPE_INTERNAL -> chargeType4Amt > 0
        else -> false
    }

    /**
     * Returns the first matching entry in list order, or null when the list is null, empty or has
     * no match.
     */
    fun getBonusExpireInfo(): CoinInfo? = bonusCoinInfoList?.firstOrNull {
        it.hasLimitation && hasBonusAmt(it.chargeType)
    }


    fun getCoinValue(type: CoinHistoryType) = when (type) {
        CoinHistoryType.PURCHASE -> chargeType1Amt
        // For example, amounts of 10, 5 and 0 give a BONUS value of 15.
        CoinHistoryType.BONUS -> chargeType2Amt + chargeType3Amt + chargeType4Amt
        CoinHistoryType.USE -> payAmt
    }

    /**
     * BONUS rows check the cancel flag "Y", while PURCHASE and USE rows check for transaction type
     * "2".
     */
    fun isCancelled(type: CoinHistoryType) = when (type) {
        CoinHistoryType.BONUS -> PURCHASE_CANCEL_FLAG == cancelFlag
        else -> PURCHASE_STATUS_CANCELLED == purchaseStatus
    }

    /**
     * Uses full data-class equality, so a change in any field makes it a different item.
     */
    override fun areItemsTheSame(newItem: CoinHistoryData): Boolean = this == newItem
}
