/*
 * Measures an episode row for phones: five children are read by position, two badges are narrowed
 * to the width left beside the item, and the row height is held to a minimum before placement is
 * handed to MultiBadgeLayout.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.compose.MultiBadgeLayout

internal class StoreEpisodeItemContentPhoneMeasurePolicy(
    private val spacing: Float,
    private val isLastRead: Boolean,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Children must arrive in this exact order and number at least five; a missing child makes
        // the index lookup throw.
        val item = measurables[0]
        val badgeReceipt = measurables[1]
        val adultIcon = measurables[2]
        val adultText = measurables[3]
        val badgeFree = measurables[4]
        // This fixed 14dp gap, not the spacing constructor argument, is what narrows the badges
        // below; spacing only reaches MultiBadgeLayout.
        val spacingDp = 14.dp
        val spacingPxInt = spacingDp.roundToPx()
        val iconMarginPxInt = 11.dp.roundToPx()
        val itemPlaceable = item.measure(constraints)
        val badgeReceiptPlaceable = badgeReceipt.measure(constraints.copy(
            maxWidth = constraints.maxWidth,
            maxHeight = constraints.maxHeight
        ))
        // Example: maxWidth 1080px, item 600px, and 14dp at density 3 = 42px, so the icon may be
        // at most 438px wide.
        val adultIconPlaceable = adultIcon.measure(constraints.copy(
            minWidth = 0,
            maxWidth = constraints.maxWidth - itemPlaceable.measuredWidth - spacingPxInt,
            minHeight = 0,
            maxHeight = constraints.maxHeight
        ))
        val adultTextPlaceable =
            adultText.measure(constraints)
        val badgeFreePlaceable = badgeFree.measure(constraints.copy(
            minWidth = 0,
            maxWidth = constraints.maxWidth - itemPlaceable.measuredWidth - spacingPxInt,
            minHeight = 0,
            maxHeight = constraints.maxHeight
        ))
        // Rows never shrink below 114dp: at density 2 that is 228px, so a 200px item still yields
        // a 228px row.
        val height = kotlin.math.max(itemPlaceable.measuredHeight, 114.dp.roundToPx())
        return layout(width = constraints.maxWidth, height = height, placementBlock = MultiBadgeLayout(
            height,
            itemPlaceable,
            isLastRead,
            badgeReceiptPlaceable,
            constraints,
            this,
            spacing.dp,
            adultIconPlaceable,
            spacingPxInt,
            iconMarginPxInt,
            adultTextPlaceable,
            badgeFreePlaceable
        ))
    }
}
