/*
 * Wraps ChargeBoostLambda4 in a material Surface, so the centred empty list gets the theme's
 * surface background.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object ChargeBoostLambda5 {
    @Composable
    operator fun invoke() {
        Surface {
            ChargeBoostLambda4()
        }
    }
}
