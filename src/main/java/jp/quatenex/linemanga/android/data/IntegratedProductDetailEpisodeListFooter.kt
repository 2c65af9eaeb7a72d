/*
 * Immutable footer state for an episode list, plus checks for a currently usable zero pass and for
 * set permit values.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import java.util.Date

@Immutable
data class IntegratedProductDetailEpisodeListFooter(
    val isVisibleAllEpisodeButton: Boolean,
    val isVisibleGarriFenButton: Boolean,
    val isPeriodic: Boolean,
    val productId: String,
    val periodicDescription: String?,
    val lastItemDimmed: Boolean,
    val displayBookTotalCount: Int,
    private val allowChargeCount: Int,
    private val enableZeroPass: Boolean,
    private val zeroPassStartAt: Date?,
    val zeroPassEndAt: Date?,
    val permitEndOfLastVolume: Long,
    val permitStartOfFirstVolume: Long
) {
    fun canUseZeroPass(): Boolean {
        val now = Date()
        // Usable only strictly between start and end by the device clock; a null date,
        // non-positive allowance or disabled flag gives false.
        if (allowChargeCount <= 0 || !enableZeroPass || zeroPassStartAt == null || !zeroPassStartAt.before(now)) return false
        return zeroPassEndAt != null && zeroPassEndAt.after(now)
    }

    /**
     * Zero or negative in either value counts as no permit.
     */
    fun hasPermit(): Boolean = permitEndOfLastVolume > 0 && permitStartOfFirstVolume > 0
}
