/*
 * Draws the coin reward balloon in a footer box, keeping it invisible until the shared width state
 * holds a measured width.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

class FooterBalloonAlphaContent(
    private val widthState: MutableIntState,
    private val state: GarriFenFooterState
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // Int.MIN_VALUE marks a width that has not been measured yet; any real width, even zero,
        // counts as visible.
        val isVisible = widthState.intValue != Int.MIN_VALUE
        // Hiding with alpha 0 keeps the balloon in the layout while it is hidden.
        val alpha = if (isVisible) 1f else 0f
        CoinRewardBalloon(
            coinAmount = state.rewardCoin,
            modifier = Modifier.alpha(alpha),
            showUpTo = state.isShowRewardPrefix
        )
    }
}
