package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density

/**
 * The Density receiver lets implementations turn dp distances into pixels when computing the
 * threshold.
 */
@Stable
interface ThresholdConfig {
    /**
     * Computes the threshold between two anchors.
     *
     * @param anchorBefore The value of the anchor before the swipe.
     * @param anchorAfter The value of the anchor after the swipe.
     */
    fun Density.computeThreshold(
        anchorBefore: Float,
        anchorAfter: Float
    ): Float
}
