/*
 * Computes the size of a slot native template from the space a parent ViewGroup offers. The
 * template holds a media area plus fixed-height content: a description row, a call-to-action
 * button and its bottom margin. create reads the available width and height, and construction
 * derives a media height that fits. The base size in dp and the aspect ratio both follow from that
 * media height. The pixel getters convert the dp constants on every call using the stored context.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.content.Context
import android.view.ViewGroup
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.internal.mediation.nda.slots.SlotsView

internal class NaverTodayCase(
    private val context: Context,
    maxWidthInPixels: Float,
    maxHeightInPixels: Float
) : SlotNativeTemplateView.AspectRatioCase {

    /**
     * Sizes in dp, converted to pixels by the getters below.
     */
    companion object {
        private const val DESC_TEXT_SIZE_IN_DP = 16f
        private const val DESC_CONTAINER_PADDING_LEFT_IN_DP = 16f
        private const val DESC_CONTAINER_PADDING_RIGHT_IN_DP = 16f
        private const val DESC_CONTAINER_HEIGHT_IN_DP = 46f
        private const val CTA_MARGIN_MARGIN_BOTTOM_IN_DP = 12f
        private const val CTA_TEXT_SIZE_IN_DP: Float = 14f
        private const val CTA_HEIGHT_IN_DP = 40f
        private const val CTA_PADDING_LEFT_IN_DP: Float = 16f
        private const val CTA_PADDING_RIGHT_IN_DP: Float = 16f
        private const val BASE_WIDTH_IN_DP = 393f

        @JvmStatic
        fun create(viewGroup: ViewGroup): NaverTodayCase {
            val context = viewGroup.context
            // A group not yet measured falls back to the display width, or to 393 dp when the
            // display width is unavailable.
            var maxWidth = viewGroup.measuredWidth
            if (maxWidth <= 0) {
                maxWidth = DeviceUtils.getDisplayWidth(context)
                    ?: DeviceUtils.dpToIntPixels(context, BASE_WIDTH_IN_DP)
            }
            // Height has no fallback and may stay 0; construction then treats the height as
            // unbounded.
            var maxHeight = viewGroup.getMeasuredHeight()
            // For a SlotsView, the inner RecyclerView's padding is subtracted, but only from sizes
            // that are positive, so a height of 0 stays 0.
            if (viewGroup is SlotsView) {
                val recyclerView = viewGroup.recyclerView
                val paddingHorizontal = recyclerView.paddingLeft + recyclerView.paddingRight
                val paddingVertical = recyclerView.paddingTop + recyclerView.paddingBottom
                maxWidth -= if (maxWidth > 0) paddingHorizontal else 0
                maxHeight -= if (maxHeight > 0) paddingVertical else 0
            }
            return NaverTodayCase(context, maxWidth.toFloat(), maxHeight.toFloat())
        }
    }

    /**
     * The full available width, converted to dp.
     */
    override val baseWidthInDp: Float = DeviceUtils.pxToDp(context, maxWidthInPixels)
    /**
     * The media is square, with height equal to the available width, unless a known maximum height
     * can't hold it plus the fixed content; then the media gets what remains. At density 3 the
     * content is 120 + 36 + 138 = 294 px. A width of 1080 and a height of 1000 give 1080 + 294 >
     * 1000, so the media is 706 px.
     */
    private val mediaHeightInPixels: Float = run {
        val contentHeight = ctaHeightInPixels + ctaMarginBottomInPixels + descContainerHeightInPixels
        if (maxHeightInPixels > 0 && maxWidthInPixels + contentHeight > maxHeightInPixels) {
            maxHeightInPixels - contentHeight
        } else {
            maxWidthInPixels
        }
    }

    /**
     * Continuing the example, 1080 / (706 + 294) = 1.08. With no height limit the ratio is 1080 /
     * 1374 ≈ 0.79.
     */
    override val aspectRatio: Float =
        maxWidthInPixels / (mediaHeightInPixels + ctaHeightInPixels + ctaMarginBottomInPixels + descContainerHeightInPixels)
    /**
     * Total height of the media plus the fixed content, converted to dp.
     */
    override val baseHeightInDp: Float =
        DeviceUtils.pxToDp(context, mediaHeightInPixels + ctaHeightInPixels + ctaMarginBottomInPixels + descContainerHeightInPixels)

    internal val contentWidthInPixels: Int
        get() = mediaHeightInPixels.toInt()

    internal val descContainerPaddingLeftInPixels: Int
        get() = DeviceUtils.dpToIntPixels(context, DESC_CONTAINER_PADDING_LEFT_IN_DP)

    internal val descContainerPaddingRightInPixels: Int
        get() = DeviceUtils.dpToIntPixels(context, DESC_CONTAINER_PADDING_RIGHT_IN_DP)

    internal val descContainerHeightInPixels: Int
        get() = DeviceUtils.dpToIntPixels(context, DESC_CONTAINER_HEIGHT_IN_DP)

    internal val descTextSizeInPixels: Float
        get() = DeviceUtils.dpToPixels(context, DESC_TEXT_SIZE_IN_DP)

    internal val ctaMarginBottomInPixels: Float
        get() = DeviceUtils.dpToPixels(context, CTA_MARGIN_MARGIN_BOTTOM_IN_DP)

    internal val ctaTextSizeInPixels: Float
        get() = DeviceUtils.dpToPixels(context, CTA_TEXT_SIZE_IN_DP)

    internal val ctaHeightInPixels: Int
        get() = DeviceUtils.dpToIntPixels(context, CTA_HEIGHT_IN_DP)

    internal val ctaPaddingLeftInPixels: Int
        get() = DeviceUtils.dpToIntPixels(context, CTA_PADDING_LEFT_IN_DP)

    internal val ctaPaddingRightInPixels: Int
        get() = DeviceUtils.dpToIntPixels(context, CTA_PADDING_RIGHT_IN_DP)
}
