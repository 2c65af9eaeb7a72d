/*
 * Gives a ThresholdConfig whose threshold is computed as from + (to - from) * 0.5, so anchors 0
 * and 200 yield 100; equals, hashCode and toString all reflect that single fixed fraction.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import android.annotation.SuppressLint
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import com.google.android.material.animation.AnimationUtils

// Threshold halfway between the two anchor values.
@Immutable
internal class FractionalThreshold : ThresholdConfig {
    /**
     * lerp belongs to a library-restricted Material API, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun Density.computeThreshold(
        fromValue: Float,
        toValue: Float,
    ): Float =
        AnimationUtils.lerp(
            fromValue,
            toValue,
            0.5f,
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Any two instances compare equal because the fraction never varies.
        if (other !is FractionalThreshold) {
            return false
        }
        return 0.5f.compareTo(0.5f) == 0
    }

    override fun hashCode(): Int = 0.5f.hashCode()

    override fun toString(): String = "FractionalThreshold(fraction=0.5)"
}
