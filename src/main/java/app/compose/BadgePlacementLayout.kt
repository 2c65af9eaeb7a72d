/*
 * Places the content at a vertical offset and, only when campaign info is present, also places a
 * badge centered horizontally within the maximum width.
 */
package app.compose

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.PromotionCampaignInfo

class BadgePlacementLayout(
    val content: Placeable,
    val offsetY: Int,
    val campaignInfo: PromotionCampaignInfo?,
    val badge: Placeable,
    val constraints: Constraints,
    val measureScope: MeasureScope,
    val spacingDp: Float,
) : Function1<Placeable.PlacementScope, Unit> {
    public override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            content.place(0, offsetY)
            campaignInfo?.let {
                // The badge's vertical center sits at half the spacing, minus 2dp, below offsetY;
                // for example, height 20px, spacing 8px, offsetY 10 and 2dp as 4px give y = -10 +
                // 4 + 10 - 4 = 0.
                badge.place(
                    x = constraints.maxWidth / 2 - badge.measuredWidth / 2,
                    y = -badge.measuredHeight / 2 + with(measureScope) { spacingDp.dp.roundToPx() } / 2 + offsetY -
                        with(measureScope) { 2.dp.roundToPx() },
                )
            }
        }
    }
}
