package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel

import android.view.ViewGroup

import androidx.annotation.VisibleForTesting

import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView

/**
 * [SmartChannelFlicking] 비율을 측정하는 클래스입니다.
 *
 * @property DEFAULT_HEIGHT 높이를 측정할 수 없는경우 측정지 가장 최소 높이값, 80dp
 * @property DEFAULT_WIDTH 기본 너비값, 240dp
 * @property MAX_HEIGHT 최대 높이 제한값, 100dp
 * @property VERTICAL_MARGIN 텍스트 영역과 애셋사이의 세로방향 여백, 11dp
 * @property TEXT_AREA_LEFT_MARGIN 애셋(이미지)과 텍스트영역사이의 가로방향 여백, 12dp
 * @property PRODUCT_HEIGHT 제품명 영역의 높이, 16dp
 * @property PRICE_HEIGHT 가격 영역의 높이, 19dp
 * @property BADGE_HEIGHT 배지의 높이, 20dp
 * @property PRODUCT_FONT_SIZE 제품명 폰트 사이즈, 14dp
 * @property PRICE_FONT_SIZE 가격 폰트 사이즈, 16dp
 * @property BADGE_FONT_SIZE 제품축약어 폰트 사이즈, 11.5dp
 * @property BADGE_HORIZONTAL_PADDING 배지의 애셋과 horizontal 방향 패딩값, 6dp
 * @property BADGE_VERTICAL_PADDING 배지의 애셋관 vertical 방향 패딩값, 3dp
 * @property BASE_LEFT_MARGIN 기본 좌측 패딩, 20dp
 * @property BASE_RIGHT_MARGIN 기본 우측 패딩, 16dp
 * @property MAX_RIGHT_MARGIN 최대 우측 패딩, 24dp
 * @property BASE_BADGE_LEFT_MARGIN 기본 배지의 좌측 패딩, 6dp
 * @property indexInSlots [SmartChannelFlicking]을 구성하는 아이템의 index 값
 * @property baseHeightInDp 부모뷰의 높이
 * @property baseWidthInDp 아이템을 기준으로 한 부모뷰의 넓이
 */
class SmartChannelFlickingCase(viewGroup: ViewGroup, val indexInSlots: Int) :
    SlotNativeTemplateView.AspectRatioCase {

    override val baseHeightInDp: Float

    override val baseWidthInDp: Float

    private val baseProductTopMargin: Int
    private val resizedProductTopMargin: Int
    private val basePriceTopMargin: Int
    private val resizedPriceTopMargin: Int
    private val baseBadgeTopMargin: Int
    private val resizedBadgeTopMargin: Int
    private val baseBadgeLeftMargin: Int
    private val resizedBadgeLeftMargin: Int
    @VisibleForTesting
    internal val baseHorizontalMargin: Int
    @VisibleForTesting
    internal val baseRightMargin: Int
    @VisibleForTesting
    internal val maxRightMargin: Int

    init {
        val context = viewGroup.context

        // Uses the measured height when there is one. Before layout it falls back to the display
        // height truncated to whole dp, then to 80dp. The result is capped at 100dp but has no
        // lower bound.
        baseHeightInDp =
            if (viewGroup.measuredHeight > 0) {
                DeviceUtils.pxToDp(context, viewGroup.measuredHeight.toFloat())
            } else {
                DeviceUtils.getDisplayHeight(context)
                    ?.let { DeviceUtils.pxToDp(context, it.toFloat()).toInt().toFloat() }
                    ?: DEFAULT_HEIGHT
            }.coerceAtMost(MAX_HEIGHT)

        // Scale relative to the 80dp default: 100dp gives 1.25 and 60dp gives 0.75. This must be
        // computed before the width, which depends on it.
        val heightRatio = baseHeightInDp / DEFAULT_HEIGHT

        // Falls back to the display width in whole dp, then to 0.
        val measuredWidthInDp =
            if (viewGroup.measuredWidth > 0) {
                DeviceUtils.pxToDp(context, viewGroup.measuredWidth.toFloat())
            } else {
                DeviceUtils.getDisplayWidth(context)
                    ?.let { DeviceUtils.pxToDp(context, it.toFloat()).toInt().toFloat() }
                    ?: 0f
            }

        val secondVisibleLength = getSecondVisibleLength(measuredWidthInDp, heightRatio)

        // Below the scaled 550dp breakpoint, the item is narrowed so that secondVisibleLength dp
        // of the next item stays visible. For example, 360dp at ratio 1 gives 360 - 126 = 234dp.
        // Otherwise the width is 240dp times the unclamped heightRatio plus a right margin. For
        // example, ratio 1.25 at index 0 gives 300 + 24 = 324dp.
        baseWidthInDp =
            if (secondVisibleLength > 0) {
                measuredWidthInDp - secondVisibleLength
            } else {
                DEFAULT_WIDTH * heightRatio + getRightMarginInDpForBaseWidth(measuredWidthInDp, heightRatio)
            }

        // Pixel margins are fixed at construction from this context's density. isResized selects
        // the smaller variant of each margin.
        baseProductTopMargin = DeviceUtils.dpToIntPixels(context, 21f)
        resizedProductTopMargin = DeviceUtils.dpToPixels(context, 9f).toInt()

        basePriceTopMargin = DeviceUtils.dpToPixels(context, 7f).toInt()
        resizedPriceTopMargin = DeviceUtils.dpToPixels(context, 5f).toInt()

        baseBadgeTopMargin = DeviceUtils.dpToPixels(context, 7f).toInt()
        resizedBadgeTopMargin = DeviceUtils.dpToPixels(context, 3f).toInt()

        baseBadgeLeftMargin = DeviceUtils.dpToPixels(context, 6f).toInt()
        resizedBadgeLeftMargin = DeviceUtils.dpToPixels(context, 0f).toInt()

        baseHorizontalMargin = DeviceUtils.dpToPixels(context, BASE_LEFT_MARGIN).toInt()
        baseRightMargin = DeviceUtils.dpToPixels(context, BASE_RIGHT_MARGIN).toInt()
        maxRightMargin = DeviceUtils.dpToPixels(context, MAX_RIGHT_MARGIN).toInt()
    }

    /**
     * Ratios above 1, or not positive, become 1. Breakpoints therefore shrink for short views but
     * never grow.
     */
    private fun getBaseHeightRatio(ratio: Float): Float {
        return if (ratio > 0f && ratio <= 1.0f) ratio else 1f
    }

    internal fun badgeLeftMargin(isResized: Boolean): Int {
        return if (isResized) resizedBadgeLeftMargin else baseBadgeLeftMargin
    }

    internal fun badgeTopMargin(isResized: Boolean): Int {
        return if (isResized) resizedBadgeTopMargin else baseBadgeTopMargin
    }

    /**
     * Index 1 adds no width. Other items add 16dp below the scaled 550dp breakpoint and 24dp at or
     * above it.
     */
    @VisibleForTesting
    internal fun getRightMarginInDpForBaseWidth(measuredWidthInDp: Float, heightRatio: Float): Float {
        return when {
            indexInSlots == 1 -> 0f
            measuredWidthInDp < getBaseHeightRatio(heightRatio) * MAX_WIDTH_IN_DP -> BASE_RIGHT_MARGIN
            else -> MAX_RIGHT_MARGIN
        }
    }

    /**
     * Breakpoints scale with the clamped ratio, so at ratio 0.75 they become 187.5, 240 and
     * 412.5dp. It returns 0 at or above the last breakpoint, which selects the fixed-width branch.
     */
    @VisibleForTesting
    internal fun getSecondVisibleLength(measuredWidthInDp: Float, heightRatio: Float): Float {
        val baseHeightRatio = getBaseHeightRatio(heightRatio)
        return when {
            measuredWidthInDp <= 250 * baseHeightRatio -> 50f
            measuredWidthInDp <= 320 * baseHeightRatio -> 100f
            measuredWidthInDp < baseHeightRatio * MAX_WIDTH_IN_DP -> 126f
            else -> 0f
        }
    }

    /**
     * Only the first item is inset by the 20dp left margin.
     */
    internal fun leftMargin(): Int {
        return if (indexInSlots == 0) baseHorizontalMargin else 0
    }

    internal fun priceTopMargin(isResized: Boolean): Int {
        return if (isResized) resizedPriceTopMargin else basePriceTopMargin
    }

    internal fun productTopMargin(isResized: Boolean): Int {
        return if (isResized) resizedProductTopMargin else baseProductTopMargin
    }

    /**
     * Index 1 takes the 20dp horizontal margin. Other items take 16dp below the scaled 550dp
     * breakpoint and 24dp at or above it.
     */
    internal fun rightMargin(measuredWidthInDp: Float, heightRatio: Float): Int {
        return when {
            indexInSlots == 1 -> baseHorizontalMargin
            measuredWidthInDp < getBaseHeightRatio(heightRatio) * MAX_WIDTH_IN_DP -> baseRightMargin
            else -> maxRightMargin
        }
    }

    companion object {

        const val DEFAULT_HEIGHT: Float = 80f
        const val MAX_HEIGHT: Float = 100f

        @VisibleForTesting
        internal const val DEFAULT_WIDTH: Float = 240f
        const val MAX_WIDTH_IN_DP = 550f

        const val VERTICAL_MARGIN: Float = 11f

        const val TEXT_AREA_LEFT_MARGIN: Float = 12f

        const val PRODUCT_HEIGHT: Float = 16f
        const val PRICE_HEIGHT: Float = 19f
        const val BADGE_HEIGHT: Float = 20f

        const val PRODUCT_FONT_SIZE: Float = 14f
        const val PRICE_FONT_SIZE: Float = 16f

        const val BADGE_FONT_SIZE: Float = 11.5f
        const val BADGE_HORIZONTAL_PADDING: Float = 6f
        const val BADGE_VERTICAL_PADDING: Float = 3f

        const val BASE_LEFT_MARGIN: Float = 20f
        const val BASE_RIGHT_MARGIN: Float = 16f
        const val MAX_RIGHT_MARGIN: Float = 24f

        const val BASE_BADGE_LEFT_MARGIN: Float = 6f
    }
}
