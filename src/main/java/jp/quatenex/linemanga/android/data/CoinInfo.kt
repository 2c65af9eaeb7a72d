/*
 * Describes one coin lot parsed by Gson: its open and closing dates, closing policy, amount and
 * charge type. A closing date before EXPIRE_LIMIT counts as limited. The expiry checks compare
 * closedDate with that bound and with the current time, and a null closedDate makes every check
 * false.
 */
package jp.quatenex.linemanga.android.data

import android.text.format.DateUtils
import com.google.gson.annotations.SerializedName
import java.util.Date

data class CoinInfo(
    @SerializedName("SETTLEID")
    val id: String?,
    @SerializedName("OPEN")
    val openDate: Date?,
    @SerializedName("CLOSED")
    val closedDate: Date?,
    @SerializedName("CLOSEPOLICY")
    val closePolicy: String?,
    @SerializedName("AMT")
    val amt: Int?,
    @SerializedName("CHRGTYPE")
    val chargeType: Int?
) {

    companion object {
        const val CLOSE_POLICY_UNLOCK = "UNLOCK"
        const val CLOSE_POLICY_EXPIRE = "EXPIRE"
        const val CLOSE_POLICY_CONVERT = "CONVERT"

        // Closing dates at or after this far-future instant mean "no limit"
        const val EXPIRE_LIMIT: Long = 32535097200000
    }

    val hasLimitation: Boolean
        get() = closedDate?.before(Date(EXPIRE_LIMIT)) == true

    /**
     * A null closedDate gives the epoch, 0 ms; otherwise the result is one day before closedDate.
     */
    fun getLastAvailableDate(): Date = Date(closedDate?.let { it.time - DateUtils.DAY_IN_MILLIS } ?: 0L)

    fun isExpired(): Boolean = closedDate?.before(Date()) == true

    fun isExpiring(): Boolean = closedDate?.after(Date()) == true && closedDate.before(Date(EXPIRE_LIMIT))
}
