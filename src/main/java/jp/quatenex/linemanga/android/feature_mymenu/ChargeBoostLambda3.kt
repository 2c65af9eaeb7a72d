/*
 * Wraps ChargeBoostLambda2 in a material Surface, giving it the theme's surface background and
 * content color.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object ChargeBoostLambda3 {
    @Composable
    operator fun invoke() {
        Surface {
            ChargeBoostLambda2()
        }
    }
}
