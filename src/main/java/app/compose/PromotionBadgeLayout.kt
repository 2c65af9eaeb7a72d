/*
 * Positions a main child at the origin and overlays badges centred horizontally near its bottom
 * edge. A non-empty display text always takes precedence: its badge is placed and the promotion
 * and coupon badges are skipped. Without text, the promotion badge needs its flag and data, and
 * the coupon badge needs its flag, its info and no removal; when both qualify they share the same
 * slot.
 */
package app.compose

import android.content.Context

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.api.response.DisplayCouponInfo
import jp.quatenex.linemanga.android.data.reward.RewardPromotion
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * Layout placement: the main placeable at the origin, and the promotion,
 * coupon or text badge centred horizontally near its bottom edge.
 */
class PromotionBadgeLayout(
    private val measurable: Placeable,
    private val context: Context,
    private val measureScope: MeasureScope,
    private val hasPromotion: Boolean,
    private val promotionData: RewardPromotion?,
    private val displayText: String?,
    private val promotionMeasurable: Placeable,
    private val constraints: Constraints,
    private val hasCoupon: Boolean,
    private val couponInfo: DisplayCouponInfo?,
    private val wasCouponRemoved: Boolean,
    private val couponMeasurable: Placeable,
    private val textMeasurable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        placementScope.run { measurable.place(0, 0) }
        // The lift above the bottom edge is 35dp on tablets and 30dp otherwise, converted to
        // pixels with the measure scope's density.
        val promotionOffset = measureScope.run {
            (if (context.isTablet) 35.dp else 30.dp).roundToPx()
        }
        if (hasPromotion && promotionData != null && displayText.isNullOrEmpty()) {
            placementScope.run {
                // With maxWidth 300, a badge 100 wide, main height 400, badge height 24 and a 30px
                // lift, the badge sits at x 100, y 346.
                promotionMeasurable.place(
                    x = constraints.maxWidth / 2 - promotionMeasurable.measuredWidth / 2,
                    y = measurable.measuredHeight - promotionMeasurable.measuredHeight - promotionOffset,
                )
            }
        }
        if (hasCoupon && couponInfo != null && !wasCouponRemoved && displayText.isNullOrEmpty()) {
            placementScope.run {
                couponMeasurable.place(
                    x = constraints.maxWidth / 2 - couponMeasurable.measuredWidth / 2,
                    y = measurable.measuredHeight - couponMeasurable.measuredHeight - promotionOffset,
                )
            }
        }
        if (!displayText.isNullOrEmpty()) {
            placementScope.run {
                textMeasurable.place(
                    x = constraints.maxWidth / 2 - textMeasurable.measuredWidth / 2,
                    y = measurable.measuredHeight - textMeasurable.measuredHeight - promotionOffset,
                )
            }
        }
    }
}
