/*
 * Measures a tablet episode row from five positional children (thumbnail, receipt badge, title,
 * adult text, free badge), then hands the placeables to ThumbnailRowLayout with a minimum row
 * height.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.ThumbnailRowLayout

internal class StoreEpisodeItemContentTabletMeasurePolicy(
    private val spacing: Float,
    private val isLastRead: Boolean,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val thumbnail = measurables[0]
        val badgeReceipt = measurables[1]
        val title = measurables[2]
        val adultText = measurables[3]
        val badgeFree = measurables[4]
        // Fixed 18dp gap used for the width arithmetic; the spacing argument is converted
        // separately and passed only as the layout's gap.
        val spacingDp = 18.dp
        val spacingPxInt = spacingDp.roundToPx()
        val thumbnailPlaceable = thumbnail.measure(constraints)
        val badgeReceiptPlaceable = badgeReceipt.measure(constraints.copy(
            maxWidth = constraints.maxWidth,
            maxHeight = constraints.maxHeight
        ))
        // Adult text gets zero minimums and the full maxWidth, so unlike the free badge and title
        // its width is not reduced by the thumbnail.
        val adultTextPlaceable = adultText.measure(constraints.copy(
            minWidth = 0,
            maxWidth = constraints.maxWidth,
            minHeight = 0,
            maxHeight = constraints.maxHeight
        ))
        // Measured before the title because the title's width budget subtracts this badge's width.
        // Example: maxWidth 1600px, thumbnail 400px, badge 120px, 18dp at density 2 = 36px gives
        // the title 1600 − 400 − 120 − 72 = 1008px.
        val badgeFreePlaceable = badgeFree.measure(constraints.copy(
            minWidth = 0,
            maxWidth = constraints.maxWidth - thumbnailPlaceable.measuredWidth - spacingPxInt,
            minHeight = 0,
            maxHeight = constraints.maxHeight
        ))
        // The title takes whatever width the thumbnail and the free badge leave.
        val titlePlaceable =
            title.measure(constraints.copy(
                minWidth = 0,
                maxWidth = constraints.maxWidth -
                        thumbnailPlaceable.measuredWidth -
                        badgeFreePlaceable.measuredWidth -
                        spacingPxInt * 2,
                minHeight = 0,
                maxHeight = constraints.maxHeight
            ))
        // Height is at least 140dp even when the thumbnail measures shorter, and the reported
        // width is always the full maxWidth.
        val height = kotlin.math.max(thumbnailPlaceable.measuredHeight, 140.dp.roundToPx())
        return layout(width = constraints.maxWidth, height =  height, placementBlock = ThumbnailRowLayout(
            layoutHeight = height,
            measurable = thumbnailPlaceable,
            showSide = isLastRead,
            sideMeasurable = badgeReceiptPlaceable,
            constraints = constraints,
            measureScope = this,
            gap = Dp(spacing),
            topLabelMeasurable = titlePlaceable,
            offsetXYPx = spacingPxInt,
            bottomLabelMeasurable = adultTextPlaceable,
            trailerMeasurable = badgeFreePlaceable
        ))
    }
}
