/*
 * Places ad slots in a GridLayout according to a span grid and builds the view that renders one
 * slot template. getGridLayoutParams gets row and column specs from createGridLayoutParams, then
 * adds separator padding and spacing margins, converting dp to pixels last.
 * getNativeAdViewAndBinding inflates the template layout into an AsyncNativeAdViewStub and binds
 * the ad only in the inflate listener. The returned view may therefore not be bound yet.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.GridLayout
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.AsyncNativeAdViewStub
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.mediation.nda.slots.SpanSlotGrid
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsRenderingOptions
import com.naver.gfpsdk.internal.services.adcall.Orientation
import com.naver.gfpsdk.mediation.nda.R

internal class SlotGridUtils {
    companion object {
        /**
         * The slot's span group fills one cell on one axis. The sum of span sizes in the group
         * gives its start and width on the other axis. Example: a group starts at slot 3 with
         * spans 1, 2, 1. For slot 5 the sum is 4, so the start is 4 - 1 = 3 and the width is 1.
         */
        private fun createGridLayoutParams(
            indexInSlots: Int, slotGrid: SpanSlotGrid
        ): GridLayout.LayoutParams {
            val spanGroupIndex: Int = slotGrid.getSpanGroupIndex(indexInSlots)
            val rowSpec: GridLayout.Spec = GridLayout.spec(spanGroupIndex, 1)
            val firstPosition: Int = slotGrid.getFirstPositionPerSpanGroup(spanGroupIndex)
            // Sum of span sizes from the group's first item up to and including this one
            var columnIndex = 0
            for (i in firstPosition..indexInSlots) {
                columnIndex += slotGrid.getSpanSize(i)
            }
            val columnSpec: GridLayout.Spec = GridLayout.spec(
                columnIndex - slotGrid.getSpanSize(indexInSlots),
                slotGrid.getSpanSize(indexInSlots)
            )
            // In vertical grids span groups are rows and spans are columns. In horizontal grids
            // the two specs swap axes.
            return if (slotGrid.orientation === Orientation.VERTICAL) {
                GridLayout.LayoutParams(rowSpec, columnSpec)
            } else {
                GridLayout.LayoutParams(columnSpec, rowSpec)
            }
        }

        /**
         * Margins are worked out in dp from the slot's place in its span group. Separator padding
         * is set first, and spacing then overwrites some of those values.
         */
        internal fun getGridLayoutParams(
            context: Context,
            indexInSlots: Int,
            richMediaPaddingInDp: Rect,
            slotGrid: SpanSlotGrid
        ): GridLayout.LayoutParams {
            val layoutParams = createGridLayoutParams(indexInSlots, slotGrid)
            val orientation: Orientation = slotGrid.orientation
            val renderingOptions: AdStyleSlotsRenderingOptions =
                slotGrid.slotsType.renderingOptions
            val hasHorizontalSpacing: Float = renderingOptions.horizontalSpacing
            val hasVerticalSpacing: Float = renderingOptions.verticalSpacing
            val line: Int = slotGrid.getSpanGroupIndex(indexInSlots)
            // isFirst and isLast are measured within the current span group, not across all slots.
            val isFirst: Boolean =
                indexInSlots == slotGrid.getFirstPositionPerSpanGroup(line)
            val isLast: Boolean = indexInSlots == slotGrid.getLastPositionPerSpanGroup(line)

            var topMargin = 0f
            var startMargin = 0f
            var bottomMargin = 0f
            var endMargin = 0f

            // On a separator line, rich media padding is applied only to the outer edges of the
            // group. The first slot gets the leading edge and the last slot gets the trailing
            // edge.
            if (renderingOptions.hasSeparator(line)) {
                when (orientation) {
                    Orientation.VERTICAL -> {
                        if (isFirst) {
                            startMargin = richMediaPaddingInDp.left.toFloat()
                        }
                        if (isLast) {
                            endMargin = richMediaPaddingInDp.right.toFloat()
                        }
                    }
                    Orientation.HORIZONTAL,
                    Orientation.HORIZONTAL_LINE -> {
                        if (isFirst) {
                            topMargin = richMediaPaddingInDp.top.toFloat()
                        }
                        if (isLast) {
                            bottomMargin = richMediaPaddingInDp.bottom.toFloat()
                        }
                    }
                    else -> {
                    }
                }
            }
            // Spacing makes gaps between slots. Every group after the first gets a gap before it,
            // and every slot after the first in its group gets a gap too. It is applied after the
            // separator step, so it replaces that value. Example: in a vertical separator line, a
            // non-first slot's start padding becomes horizontalSpacing, while the last slot keeps
            // its right padding as its end margin.
            when (orientation) {
                Orientation.VERTICAL -> {
                    if (line != 0) topMargin = hasVerticalSpacing
                    if (!isFirst) startMargin = hasHorizontalSpacing
                }
                Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                    if (line != 0) startMargin = hasHorizontalSpacing
                    if (!isFirst) topMargin = hasVerticalSpacing
                }
                else -> {
                }
            }
            // setMargins takes left, top, right, bottom in pixels, so start and end land on left
            // and right.
            layoutParams.setMargins(
                DeviceUtils.dpToIntPixels(context, startMargin.toFloat()),
                DeviceUtils.dpToPixels(context, topMargin.toFloat()).toInt(),
                DeviceUtils.dpToPixels(context, endMargin.toFloat()).toInt(),
                DeviceUtils.dpToPixels(context, bottomMargin.toFloat()).toInt()
            )
            return layoutParams
        }

        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun getNativeAdViewAndBinding(
            context: Context,
            nativeAdOptions: GfpNativeAdOptions,
            callback: AdRenderer.Callback,
            resolvedAdForTemplate: ResolvedAdForTemplate,
            clickHandler: ClickHandler
        ): View {
            val nativeAdViewStub =
                AsyncNativeAdViewStub(context)
            nativeAdViewStub.inflate(
                resolvedAdForTemplate.slotNativeTemplate.layoutId, false
            )
            // The listener expects the layout's assets_container to be a SlotNativeTemplateView.
            // Any other type makes the cast throw a ClassCastException.
            nativeAdViewStub.addOnInflateListener(AsyncNativeAdViewStub.OnInflateListener { adView ->
                Validate.checkNotNull(adView)
                val mediaView =
                    nativeAdViewStub.findViewById<View>(R.id.assets_container)
                val templateView =
                    mediaView as SlotNativeTemplateView<*>
                templateView.bindAndRenderingView(
                    adView, nativeAdOptions, callback, resolvedAdForTemplate, clickHandler
                )
            })
            // The stub itself is returned and placed as the slot view, whether or not the template
            // has finished inflating.
            return nativeAdViewStub
        }
    }
}
