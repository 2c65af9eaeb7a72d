/*
 * Holds immutable notice data for a product and works out whether the zero pass is active now.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.runtime.Immutable
import java.util.Date

@Immutable
data class NoticeUiModel(
    val hasPeriodicProduct: Boolean,
    val allowChargeCount: Int,
    val enableZeroPass: Boolean,
    val zeroPassStartAt: Date?,
    val zeroPassEndAt: Date?,
    val permitEndOfLastVolume: Long,
    val permitStartOfFirstVolume: Long
) {
    fun isZeroPassActive(): Boolean {
        val now = Date()
        // This is false if either date is null; otherwise now must fall strictly between start and
        // end.
        return allowChargeCount > 0 && enableZeroPass && zeroPassStartAt?.before(now) == true && zeroPassEndAt?.after(now) == true
    }
}
