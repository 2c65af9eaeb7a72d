/*
 * Draws the bordered coupon balloon in a footer box, hidden with alpha 0 until the shared width
 * state holds a value other than Int.MIN_VALUE.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

class FooterBorderedBalloonContent(
    private val widthState: MutableIntState,
    private val state: GarriFenFooterState
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // A null coupon text is passed on as an empty string.
        BorderedCouponBalloon(
            modifier = Modifier.alpha(
                if (widthState.intValue != Int.MIN_VALUE) 1f else 0f
            ),
            couponText = state.couponInfoText.orEmpty()
        )
    }
}
