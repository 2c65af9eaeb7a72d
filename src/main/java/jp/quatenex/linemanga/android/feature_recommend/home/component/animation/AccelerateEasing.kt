/*
 * Provides a Compose easing curve that starts slowly and speeds up toward the end.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.animation

import androidx.compose.animation.core.Easing
import kotlin.math.pow

// 0→1に変化する過程で変化量が徐々に大きくなる（加速する）イージング。fractionの4乗を返す
class AccelerateEasing: Easing {
    override fun transform(fraction: Float): Float {
        // The exponent is 4.0, so a fraction of 0.5 maps to 0.0625, while 0 and 1 stay fixed.
        return (fraction.toDouble().pow(2 * 2.0)).toFloat()
    }
}
